/*
 * Fluent builder for the tracking upload settings held in AbstractConfig. Each setter stores one
 * value, raising it to a floor where one applies, and returns this for chaining.
 */
package com.evvolin.monitor;

/**
 *   埋点上报配置
 */
public final class ConfigBuilder extends AbstractConfig implements Cloneable {
    /**
     * Set only by setCompressed, so it separates a compression choice made by the caller, true or
     * false, from the inherited default.
     */
    public boolean compressedExplicitlySet;

    public ConfigBuilder(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public ConfigBuilder clone() {
        try {
            return (ConfigBuilder) super.clone();
        } catch (CloneNotSupportedException e) {
            // If super.clone throws, the error is logged and this same instance is returned, so
            // the caller then shares state instead of holding a copy.
            Logger.logException(e);
        }

        return this;
    }

    /***
     * 设置每次发送数据的最大数量（最小1条）
     */
    public ConfigBuilder setBulkSize(int bulkSize) {
        this.bulkSize = Math.max(1, bulkSize);
        return this;
    }

    /**
     * 设置是否启用压缩
     *
     */
    public ConfigBuilder setCompressed(boolean compressed) {
        this.compressed = compressed;
        this.compressedExplicitlySet = true;
        return this;
    }

    /**
     * 启用调试模式
     *
     */
    public ConfigBuilder enableDebugMode() {
        this.debugMode = true;
        return this;
    }

    /**
     * 设置本地缓存的最大空间（最小16M）
     *
     * @param maxCacheSize 本地缓存的最大空间
     * @return this
     */
    public ConfigBuilder setMaxCacheSize(long maxCacheSize) {
        // The floor is 16 * 1024 * 1024 = 16,777,216 bytes, so passing 1,000,000 stores
        // 16,777,216.
        this.maxCacheSize = Math.max(16 * 1024 * 1024, maxCacheSize);
        return this;
    }

    /**
     * 设置上传数据前，实时事件缓存的最少条数
     *
     * @param minFlushCount 实时事件缓存的最少条数（最小5条）
     * @return this
     */
    public ConfigBuilder setMinFlushCount(int minFlushCount) {
        this.minFlushCount = Math.max(5, minFlushCount);
        return this;
    }

    public ConfigBuilder setRetryLimit(int retryLimit) {
        // Stored as given, with no floor applied.
        this.retryLimit = retryLimit;
        return this;
    }
}
