package com.zaltelio.core.common;

import android.content.Context;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.tracking.AdTrackingHelper;

import java.util.HashMap;

/**
 * Base of the per-network init managers: remembers whether the network's SDK is up, and reports
 * the start and end of its init.
 */
public abstract class BaseSdkManager {
    public boolean isSuccess;
    /**
     * The privacy state (PrivacyParams.agreedCount) last handed to the network's SDK.
     */
    public int refreshPrivacy = -1;

    public abstract String getVersion();

    public abstract void initSDK(Context context, BaseAdConfig baseAdConfig);

    public boolean isNeedInit(BaseAdConfig baseAdConfig) {
        return !isSuccess;
    }

    public void trackingStart(BaseAdConfig baseAdConfig) {
        AdTrackingHelper.reportEvent("status_md_ads_init_start", initParams(baseAdConfig, "500000"));
    }

    public void trackingAdsInitSucc(BaseAdConfig baseAdConfig) {
        AdTrackingHelper.reportEvent("status_md_ads_init_succ", initParams(baseAdConfig, "500200"));
    }

    private HashMap<String, String> initParams(BaseAdConfig baseAdConfig, String statusCode) {
        HashMap<String, String> params = AdTrackingHelper.createStatusMap(statusCode, "");
        params.put("ad_slot_id", baseAdConfig.ubixSlotid);
        params.put("ads_id", "" + baseAdConfig.mSdkConfig.adsId);
        params.put("ads_app_id", baseAdConfig.mSdkConfig.appId);
        params.put("ads_version", getVersion());
        return params;
    }
}
