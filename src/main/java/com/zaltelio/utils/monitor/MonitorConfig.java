/*
 * Holds the tracker's start-up settings as public fields with defaults. AbstractMonitor clones
 * this object and reads its flags during initialization.
 */
package com.zaltelio.utils.monitor;

/**
 * 埋点初始化参数配置
 */
public class MonitorConfig implements Cloneable {
    public MonitorConfig(String appId) {
        this.appId = appId;
    }

    public boolean getEnableAutoTrack() {
        return enableAutoTrack;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public String appId;
    public boolean enableLog;
    public int bulkSize;
    public int maxRetries;
    public String projectName;
    public String channel;
    public boolean enableLocation;
    /**
     * Whether enableLocation is to be handed to the monitor.
     */
    public boolean applyLocation;

    /**
     * 33554432 bytes. AbstractMonitor puts this value back when it finds the limit set to 0.
     */
    public long maxCacheBytes = 32 * 1024 * 1024;  //最大缓存容量 32M

    public boolean enableAutoTrack = true;
    public int sendIntervalSeconds = 30;
    public boolean debugMode = false;


    public void setMaxCacheBytes(long maxCacheBytes) {
        this.maxCacheBytes = maxCacheBytes;
    }

    /**
     * Makes a shallow copy, but every field is a primitive or an immutable String, so the copy
     * shares no mutable state. The class implements Cloneable, so the AssertionError path is not
     * reached.
     */
    @Override
    public MonitorConfig clone() {
        try {
            return (MonitorConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
