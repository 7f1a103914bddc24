/*
 * Drives one native ad request. loadAd takes the render method from the caller's adStyle, stores
 * the callback and starts its countdown. It then clears cache entries built for a different render
 * method, offers a cached ad, and finally starts the base load. All cache access goes through
 * NativeCache.
 */
package com.zaltelio.adtype.nativead.common;

import android.content.Context;

import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.core.common.BaseAdManager;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.cache.CachedAd;
import com.zaltelio.core.common.control.AdControl;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.utils.SpHelper;
import com.zaltelio.utils.log.LogUtils2;

public class NativeAdManager extends BaseAdManager {

    public NativeAdManager(Context context, BaseDevConfig baseDevConfig) {
        super(context, baseDevConfig);
    }

    @Override
    public AdControl createControl() {
        return new NativeAdControl(context);
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    /**
     * Works like the interstitial version, except that it reports no cache tracking event.
     */
    public void preloadFromCache() {
        if (isCacheEnabled()) {
            CachedAd cachedAd = NativeCache.getInstance().pollCache(adRequest);
            if (cachedAd != null) {
                adRequest.adInfo = ((UMNCustomNativeAdapter) cachedAd.adapter).nativeInfo;
                adRequest.adInfo.isPreCache = true;
                adRequest.callback.onCallbackAdLoaded(adRequest.adInfo);
            }
        }
    }

    /**
     * Example: if the cached ad has renderMethod 1 and the request asks for 2, the request's cache
     * entries are cleared. preloadFromCache then finds nothing and the ad comes from the regular
     * load.
     */
    public void clearStaleCache() {
        CachedAd cachedAd = NativeCache.getInstance().getCache(adRequest);
        if (cachedAd != null) {
            if (cachedAd.renderMethod != adRequest.slot.renderMethod) {
                LogUtils2.error("----", "信息流渲染方式不匹配，清除所有缓存");
                NativeCache.getInstance().clearCache(adRequest);
            }
        }
    }

    /**
     * Sets adInfo only when it is still null, so an ad already served is kept.
     */
    public void applyCache(CachedAd cachedAd) {
        if (adRequest.adInfo == null) {
            adRequest.adInfo = ((UMNCustomNativeAdapter) cachedAd.adapter).nativeInfo;
        }
    }

    /**
     * Attaches the info to event "3" and then sends event "2".
     */
    public void setEcpmInfo(UMNEcpmInfo ecpmInfo) {
        getEvent("3").ecpmInfo = ecpmInfo;
        sendEvent("2");
    }

    public void loadAd(AdLoadCallback adLoadCallback, UMNNativeParams umnNativeParams) {
        adRequest.slot.renderMethod = umnNativeParams.adStyle;

        adRequest.callback = adLoadCallback;

        adLoadCallback.startCountDown(SpHelper.getInt(adRequest.slot.devConfig.slotId + SdkUtils.cacheKeys.timeoutKey, 0));

        // This must run before preloadFromCache, so that an ad rendered the wrong way is never
        // served from the cache.
        clearStaleCache();
        preloadFromCache();
        super.startLoad();
    }
}
