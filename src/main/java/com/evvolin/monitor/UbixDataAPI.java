package com.evvolin.monitor;

/**
 * What EventUploader asks of its owner: where and when to send.
 */
public interface UbixDataAPI {
    boolean isNetworkRequestEnable();

    String getServerUrl();

    boolean isDebugMode();

    long getFlushInterval();

    int getFlushBulkSize();
}
