/*
 * Drives a rewarded ad from load to display. createControl installs a RewardControl. prepareAd
 * sets the render method and callback, starts the callback's countdown from a stored per-slot
 * timeout, hands over any cached ad, then starts a fresh load. A cached or loaded ad sits in
 * adRequest.adInfo, and showAd reads it to find the custom adapter to show. releaseAd drops the
 * context and destroys the adapter that was last shown.
 */
package com.zaltelio.adtype.reward.common;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.AdContext;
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

public class RewardAdController extends BaseAdManager {
    /**
     * Assigned only in createControl.
     */
    public RewardControl rewardControl;

    public RewardAdController(Context context, BaseDevConfig devConfig) {
        super(context, devConfig);
    }

    /**
     * Set only by showAd; releaseAd destroys it if present.
     */
    public UMNCustomRewardAdapter customAdapter;

    @Override
    public AdControl createControl() {
        rewardControl = new RewardControl(context);
        return rewardControl;
    }

    public void releaseAd() {
        this.context = null;
        if (customAdapter != null) {
            customAdapter.destory();
        }
    }

    public void reportEcpm(UMNEcpmInfo eCPMInfo) {
        getEvent("03").ecpmInfo = eCPMInfo;
        sendEvent("3");
    }


    public void prepareAd(AdLoadCallback adCallback) {
        adRequest.slot.renderMethod = 2;

        adRequest.callback = adCallback;
        // The key is the slot id followed by timeoutKey; with no stored value the countdown starts
        // from 0.
        int cd = SpHelper.getInt(adRequest.slot.devConfig.slotId + SdkUtils.cacheKeys.timeoutKey, 0);
        adCallback.startCountDown(cd);

        //如果有缓存 那么也进行回调
        notifyCachedAdLoaded();

        // Runs after the cache check, so a cached ad reaches the callback before a fresh load
        // begins.
        super.startLoad();


    }

    public void applyCachedAd(CachedAd adCache) {
        // An adInfo that is already set is kept; the cache entry's adapter fills it only when it
        // is null.
        if (adRequest.adInfo == null) {
            UMNCustomRewardAdapter adAdapter4Reward = (UMNCustomRewardAdapter) adCache.adapter;
            adRequest.adInfo = adAdapter4Reward.absUbixInfo;
        }
    }

    public void notifyCachedAdLoaded() {
        if (isCacheEnabled()) {
            CachedAd cachedAd = RewardCacheManager.getInstance().peekCache(adRequest);

            if (cachedAd != null) {
                UMNCustomRewardAdapter adAdapter4Reward = (UMNCustomRewardAdapter) cachedAd.adapter;
                AdContext adInstance = adAdapter4Reward.absUbixInfo;
                adRequest.adInfo = adInstance;
                // The ad is marked as pre-cached before the callback sees it.
                adRequest.adInfo.isPreCache = true;
                AdTrackingHelper.reportEvent("status_md_ads_cache", AdTrackingHelper.buildCacheParams(adRequest.tracking, adInstance, "600000"));

                //回调信息给外部
                adRequest.callback.onCallbackAdLoaded(adRequest.adInfo);
            }

        }
    }


    public void showAd(Activity context, RewardAdListener listener) {
        LogUtils2.error("showAd 激励视频");
        // The listener is null-checked only on the error branch; the success branch hands it to
        // setEventListener unchanged.
        if (adRequest.adInfo != null) {
            this.customAdapter = ((UMNCustomRewardAdapter) adRequest.adInfo.getAbsBaseAdapter());
            customAdapter.setEventListener(listener);
            customAdapter.show(context);
        } else {
            if (listener != null) {
                listener.onShowError(new AdError2("-1013", "没有可用于展示的开屏广告"));
            }
            LogUtils2.error("激励视频广告未找到可以展示的广告");

        }
    }
}
