package com.zaltelio.core.api;

/**
 * Keys of the params' extra map.
 */
public class UMNAdConstant {
    public static class JDConstant {
        public static final String CLOSE_HIDE = "jd_close_hide";
    }
}
