/*
 * Mutable record of one cached ad row, which AdCacheDao maps column by column.
 */
package com.evvolin.monitor.adcache;

public class AdCacheEntry {
    public String requestId;
    public int adType = 1;
    public String appId;
    public String slotId;
    public String adData;
    public long expirationTime;
    public int status = 0;
    public long createTime = 0;
    public int rowId;

}
