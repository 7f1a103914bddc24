package com.zaltelio.core.common.control;

import android.text.TextUtils;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.tracking.AdTrackingHelper;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.log.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules shared by the controls and the requester: which source types an ad type loads
 * (primaryTypes) and may serve again from the cache (fallbackTypes), which adapter class serves a
 * type on a platform, and the records of each source's request.
 */
public abstract class AdRequestBase {
    public static List<Integer> primaryTypes = new ArrayList<>();
    public static List<Integer> fallbackTypes = new ArrayList<>();

    public boolean isRequestInvalid(AdRequest request) {
        return request == null || request.callback == null || request.slot.devConfig == null
                || TextUtils.isEmpty(request.slot.devConfig.slotId) || request.responseBean == null;
    }

    public void log(String tag, String msg) {
        LogUtils2.debug(tag, msg);
    }

    /**
     * A source's type from its typeConfig, a number such as "2"; 0 when there is none.
     */
    public static int getSourceType(String typeConfig) {
        try {
            return Integer.parseInt(typeConfig.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getAdapterClassName(String adType, int platformId) {
        return SdkUtils.PlatformUtil.getAdapterClassName(adType, platformId);
    }

    public boolean isSdkIntegrated(int platformId) {
        return SdkUtils.PlatformUtil.isSdkIntegrated(platformId);
    }

    public void recordRequest(AdRequest request, BaseAdConfig config) {
        SlotUvControl.getInstance().recordEvent(request.slot.devConfig.slotId, config.mSdkConfig.slotId, SlotUvControl.SDK_SLOT_UV_REQ_KEY);
        request.tracking.timing.startTimes.put("" + config.hashCode(), System.currentTimeMillis());
    }

    public void recordLoaded(AdRequest request, AdContext adContext) {
        log("----ubix_in", "loaded " + adContext.getBaseAdConfig().mSdkConfig.slotId + " ecpm " + adContext.getBiddingEcpm());
        AdTrackingHelper.reportEvent("status_md_ads_source_load_succ", AdTrackingHelper.buildLoadDurationParams(request.tracking, adContext));
    }

    public void recordError(AdRequest request, AdError2 error) {
        log("----ubix_in", "error " + error);
        AdTrackingHelper.reportEvent("status_md_ads_source_load_fail", AdTrackingHelper.buildErrorStatusParams(request.tracking, error));
    }

    /**
     * An ad whose source type this ad type doesn't load is dropped.
     */
    public boolean isFiltered(AdContext adContext) {
        return !primaryTypes.contains(getSourceType(adContext.getBaseAdConfig().mSdkConfig.typeConfig));
    }

    public boolean isErrorFiltered(AdError2 error) {
        return false;
    }
}
