package com.zaltelio.core.common.dao.sp;

/**
 * One row of the key-value table.
 */
public class SpInfo {
    public String key;
    public String body;
}
