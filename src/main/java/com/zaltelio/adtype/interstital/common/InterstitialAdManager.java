/*
 * Drives one interstitial ad request. loadAd records the render method and the caller's callback,
 * starts the callback's countdown, offers an ad from the shared InterstitialCache, and then starts
 * the base-class load. The control built in createControl reads and writes that same cache. showAd
 * displays whatever ad ended up in adRequest.adInfo, so it only shows something after a load or
 * cache hit. release drops the context and destroys the adapter that showAd picked.
 */
package com.zaltelio.adtype.interstital.common;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.core.common.BaseAdManager;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.cache.CachedAd;
import com.zaltelio.core.common.control.AdControl;
import com.zaltelio.core.common.tracking.AdTrackingHelper;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.SpHelper;
import com.zaltelio.utils.log.LogUtils2;

public class InterstitialAdManager extends BaseAdManager {

    /**
     * Set only in createControl, so the manager keeps a typed reference to the control it hands to
     * the base class.
     */
    public InterstitialControl control;
    /**
     * Assigned by showAd from the loaded ad info and destroyed by release; it stays null if showAd
     * never found an ad.
     */
    public UMNCustomInterstitalAdapter customAdapter;

    public InterstitialAdManager(Context context, BaseDevConfig baseDevConfig) {
        super(context, baseDevConfig);
    }

    @Override
    public AdControl createControl() {
        control = new InterstitialControl(context);
        return control;
    }

    /**
     * Does nothing when caching is off or pollCache returns null. On a hit, the cached adapter's
     * info becomes the request's ad info and is flagged as pre-cached. A cache tracking event is
     * then reported, and the loaded callback fires before the regular load begins.
     */
    public void preloadFromCache() {
        if (isCacheEnabled()) {
            CachedAd cachedAd = InterstitialCache.getInstance().pollCache(adRequest);
            if (cachedAd != null) {
                // The cast throws ClassCastException unless the cached adapter is an
                // UMNCustomInterstitalAdapter.
                adRequest.adInfo = ((UMNCustomInterstitalAdapter) cachedAd.adapter).absUbixInfo;
                adRequest.adInfo.isPreCache = true;
                AdTrackingHelper.reportEvent("status_md_ads_cache", AdTrackingHelper.buildCacheParams(adRequest.tracking, adRequest.adInfo, "600000"));
                adRequest.callback.onCallbackAdLoaded(adRequest.adInfo);
            }
        }
    }

    /**
     * Fills adInfo only when it is still null, so an ad already served, for example by
     * preloadFromCache, is not replaced.
     */
    public void applyCache(CachedAd cachedAd) {
        if (adRequest.adInfo == null) {
            adRequest.adInfo = ((UMNCustomInterstitalAdapter) cachedAd.adapter).absUbixInfo;
        }
    }


    /**
     * The adapter is destroyed only if showAd set it.
     */
    public void release() {
        context = null;
        if (customAdapter != null) {
            customAdapter.destory();
        }
    }

    /**
     * Attaches the eCPM info to event "5" and then sends that same event.
     */
    public void setEcpmInfo(UMNEcpmInfo ecpmInfo) {
        getEvent("5").ecpmInfo = ecpmInfo;
        sendEvent("5");
    }

    public void loadAd(AdLoadCallback adLoadCallback) {
        adRequest.slot.renderMethod = 2;
        adRequest.callback = adLoadCallback;
        // The timeout key is the slot id followed by the timeout suffix, and the value defaults to
        // 0 when nothing is stored.
        adLoadCallback.startCountDown(SpHelper.getInt(adRequest.slot.devConfig.slotId + SdkUtils.cacheKeys.timeoutKey, 0));
        // This must run after the callback is assigned, because a cache hit calls
        // adRequest.callback straight away.
        preloadFromCache();
        super.startLoad();
    }

    public void showAd(Activity activity, InterstitialListener adEventListener) {

        LogUtils2.error("插屏展示广告");
        // With no loaded ad, nothing is shown, and a non-null listener receives onShowError with
        // code -1013.
        if (adRequest.adInfo != null) {
            customAdapter = (UMNCustomInterstitalAdapter) adRequest.adInfo.getAbsBaseAdapter();

            customAdapter.setEventListener(adEventListener);
            customAdapter.show(activity);
        } else {
            if (adEventListener != null) {
                adEventListener.onShowError(new AdError2("-1013", "没有可用于展示的开屏广告"));
            }
            LogUtils2.error("插屏广告未找到可以展示的广告");
        }
    }
}
