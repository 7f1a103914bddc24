package com.zaltelio.core.api;

public class UbixDefaultConstants {
    /**
     * How long a device value read once is reused before it is read again.
     */
    public static long adParamsReloadTime = 30 * 60 * 1000L;
}
