/*
 * Holds the mutable tracking fields of one request and its timings. Every string starts as "" so
 * that builders read empty values rather than null until something sets them.
 */
package com.zaltelio.core.common.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracking fields of one request, read by AdTrackingHelper's builders.
 */
public class TrackingInfo {
    public String adSlotId = "", adType = "", adTimeout = "", requestId = "", trafficId = "", bidfloorCpm = "";
    public String cachedRequestId = "", cachedTrafficId = "", cachedBidfloorCpm = "", creativeOrient = "";
    public String marginRate = "", contractType = "", adMode = "", bidPrice = "", settlementCpm = "";
    public String bidTimeout = "", timeout = "", statusCode = "", statusMsg = "", duration = "";
    public Timing timing = new Timing();

    public static class Timing {
        public long loadStartTime;
        public long showStartTime;
        public long callbackTime;
        /**
         * Start times keyed by the config's hashCode as a string; AdRequestBase.recordRequest puts
         * them here.
         */
        public Map<String, Long> startTimes = new HashMap<>();
    }
}
