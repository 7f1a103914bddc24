package com.zaltelio.core.common;

import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.bean.ResponseAdBean;
import com.zaltelio.core.common.tracking.TrackingInfo;
import com.zaltelio.pb.api.nano.RequestAdResponse;

/**
 * One load of one slot: what the developer asked for, the server's config for it, and the result.
 */
public class AdRequest {
    public AdParams slot = new AdParams();
    public UMNAdManager.Config appConfig = UMNAdManager.getInstance().mConfig;
    public String traceId;
    public RequestAdResponse response;
    public ResponseAdBean responseBean = new ResponseAdBean();
    public int filteredCount;
    public TrackingInfo tracking = new TrackingInfo();
    public AdContext adInfo;
    public AdLoadCallback callback;

    public static class AdParams {
        public String adType;
        public int renderMethod;
        public BaseDevConfig devConfig;
    }
}
