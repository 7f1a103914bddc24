package com.evvolin.monitor;

/**
 * The event upload settings that ConfigBuilder sets.
 */
public abstract class AbstractConfig {
    public String appKey;
    public int bulkSize = 50;
    public boolean compressed;
    public boolean debugMode;
    public long maxCacheSize = 32 * 1024 * 1024;
    public int minFlushCount = 5;
    public int retryLimit = 9;
}
