/*
 * Bridges one request's outcome to the developer: each of the three AdLoadCallback results goes to
 * the subclass's dispatchLoaded or dispatchError along with the handler's request, and a timeout
 * becomes a timeout error. Static helpers turn internal errors and loaded ads into the public
 * UMNError and UMNAdInfo, and record shows and clicks in preferences, the slot UV counter and
 * tracking events. The request field must be set before any result arrives, since every dispatch
 * passes it on.
 */
package com.zaltelio.core.common;

import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.cache.AdCacheManager;
import com.zaltelio.core.common.control.SlotUvControl;
import com.zaltelio.core.common.tracking.AdTrackingHelper;
import com.zaltelio.core.common.tracking.TrackingInfo;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.SpHelper;
import com.zaltelio.utils.error.ErrorCodes;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns the outcome of one request into the developer's callbacks; each callback id fires once.
 */
public abstract class AdCallbackHandler extends AdLoadCallback {
    public AdRequest request;
    public final Set<Integer> firedCallbacks = new HashSet<>();

    public boolean isCallbackFired(int id) {
        return firedCallbacks.contains(id);
    }

    public abstract void dispatchLoaded(AdRequest request, AdContext ad);

    public abstract void dispatchError(AdRequest request, AdError2 error);

    @Override
    public void onAdLoaded(AdContext adContext) {
        dispatchLoaded(request, adContext);
    }

    @Override
    public void onNoAdError(AdError2 error) {
        dispatchError(request, error);
    }

    @Override
    public void onTimeout() {
        // A timeout has no error of its own, so one is built from the timeout code and message.
        dispatchError(request, new AdError2(ErrorCodes.AD_REQUEST_TIMEOUT_CODE, ErrorCodes.AD_REQUEST_TIMEOUT_MSG));
    }

    public void handleLoaded(AdRequest request, AdContext ad) {
        // Keeps the first loaded ad; later loads for the same request leave adInfo as it is.
        if (request.adInfo == null) {
            request.adInfo = ad;
        }
    }

    public void reportLoaded(TrackingInfo tracking, AdContext ad) {
        AdTrackingHelper.reportEvent("status_md_ads_load_success", AdTrackingHelper.buildBidParams(tracking, ad));
    }

    public void reportError(TrackingInfo tracking, AdError2 error) {
        AdTrackingHelper.reportEvent("status_md_ads_load_fail", AdTrackingHelper.buildErrorParams(tracking, error));
    }

    public static UMNError toUMNError(AdError2 error) {
        UMNError umnError = new UMNError(error.code, error.message);
        umnError.platFormCode = error.platFormCode;
        umnError.platFormMsg = error.platFormMsg;
        return umnError;
    }

    /**
     * The developer's view of a loaded ad; its price goes into ecpmInfo.
     */
    public static UMNAdInfo toAdInfo(AdContext ad, UMNEcpmInfo ecpmInfo) {
        UMNAdInfo info = new UMNAdInfo();
        // Needs the ad's config and its mSdkConfig to be set, or this throws.
        info.platformId = ad.getBaseAdConfig().mSdkConfig.platformId;
        info.platformName = SdkUtils.PlatformUtil.getPlatformName(info.platformId);
        info.slotId = ad.getBaseAdConfig().mSdkConfig.slotId;
        // The price from the cache manager for the ad's adapter is cast to int, then stored as the
        // show eCPM and as text, so a price of 123 gives ecpm "123".
        int price = (int) AdCacheManager.price((com.zaltelio.core.common.adapter.AdSourceAdapter) ad.getAbsBaseAdapter());
        ad.setShowEcpm(price);
        ecpmInfo.ecpm = "" + price;
        info.ecpmInfo = ecpmInfo;
        return info;
    }

    /**
     * Keeps the time of a shown ad, for the slot's and the source's exposure intervals, counts the
     * impression and reports the show.
     */
    public static void recordShow(AdRequest request, AdContext ad) {
        String slotId = request.slot.devConfig.slotId;
        String sourceSlotId = ad.getBaseAdConfig().mSdkConfig.slotId;
        long now = System.currentTimeMillis();
        // The slot key is the prefix plus the slot id; the source key appends both ids, so slot
        // "s1" and source "x9" give adExposureKey + "s1x9", and both keys get the same time.
        SpHelper.putLong(SdkUtils.cacheKeys.lastExposureKey + slotId, now);
        SpHelper.putLong(SdkUtils.cacheKeys.adExposureKey + slotId + sourceSlotId, now);
        SlotUvControl.getInstance().recordEvent(slotId, sourceSlotId, SlotUvControl.SDK_SLOT_UV_IMP_KEY);
        AdTrackingHelper.reportEvent("status_md_ads_show", AdTrackingHelper.buildShowParams(request.tracking, ad, "600200"));
    }

    /**
     * Reports a click on a shown ad, or a skip when trigger is "skip"; an ad's first click is also
     * counted for the slot.
     */
    public static void recordClick(AdRequest request, AdContext ad, String trigger) {
        // Only "click" sets the clicked flag, so skips and repeat clicks are reported but add
        // nothing to the slot's click count.
        if ("click".equals(trigger) && !ad.clicked) {
            ad.clicked = true;
            SlotUvControl.getInstance().recordEvent(request.slot.devConfig.slotId, ad.getBaseAdConfig().mSdkConfig.slotId, SlotUvControl.SDK_SLOT_UV_CLICK_KEY);
        }
        AdTrackingHelper.reportEvent("status_md_ads_click", AdTrackingHelper.buildClickParams(request.tracking, ad, trigger));
    }
}
