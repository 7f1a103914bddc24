/*
 * Adapts an interstitial ad from the mediation SDK to the host framework's interstitial contract.
 * A load request is first checked for an app id and slot id. The SDK is then initialised, and once
 * its setting config is available loadAd creates the ad, attaches the event listener and requests
 * a slot. Load results go to loadListener, while show, click, close and show-failure events go to
 * eventListener. The ad in interstitialAd is shared by the load callback, show() and destory(), so
 * show() does nothing until a load has created it.
 */
package com.zaltelio.network.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

public class GMInterstitialAdapter extends UMNCustomInterstitalAdapter {
    public final String TAG = customTag + GMInitManager.getInstance().getName();
    /**
     * Null until loadAd runs, then replaced by a new ad on each load.
     */
    public GMInterstitialFullAd interstitialAd;

    private void loadAd() {

        // Reads the slot id from the inherited mBaseAdConfig field rather than the parameter of
        // loadInterstitalAd, and needs mContext to be an Activity for the cast to succeed.
        interstitialAd = new GMInterstitialFullAd((Activity) mContext, mBaseAdConfig.mSdkConfig.slotId);
        interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {

            @Override
            public void onInterstitialFullClick() {
                showLog(TAG, "onInterstitialAdClick");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }

            }

            @Override
            public void onInterstitialFullShow() {
                showLog(TAG, "onInterstitialShow");
                if (eventListener != null) {
                    try {
                        // The show-time eCPM arrives as a string, so "1234.56" is stored as 1234.
                        // A non-numeric value throws, is caught and only logged, and onAdShow is
                        // still sent without a price.
                        if (null != interstitialAd.getShowEcpm()) {
                            double price = Double.parseDouble(interstitialAd.getShowEcpm().getPreEcpm());
                            showLog(TAG, "price:" + price);

                            absUbixInfo.setShowEcpm((int) price);
                        }

                    } catch (Exception e) {
                        showLog(TAG, "获取展示价格失败");
                    }
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                showLog(TAG, "onInterstitialShowFail");
                if (eventListener != null) {
                    // Wraps the SDK failure as code -1001, keeping the SDK's own code and message
                    // as the detail fields.
                    eventListener.onShowError(new AdError2("-1001", "展示失败", adError.code + "", adError.message).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                showLog(TAG, "onInterstitialClosed");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }


            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoError() {
            }

        });
        // Requests a 600 by 600 image size with bid notification on and muting taken from isMute;
        // the orientation value is passed through as 1.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(600, 600)
                .setBidNotify(true)
                .setMuted(isMute)
                .setOrientation(1)
                .build();

        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                // Any load failure is reported as no fill (-1000), with the SDK's code and message
                // attached.
                showLog(TAG, "onInterstitialLoadFail: " + adError.message + "  " + interstitialAd.getAdLoadInfoList().toString());
                if (loadListener != null)
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", adError.code + "", adError.message).withAdInfo(absUbixInfo));
            }

            @Override
            public void onInterstitialFullCached() {
                showLog(TAG, "onInterstitialFullCached");
                if (loadListener != null) {
                    try {
                        if (null != interstitialAd.getBestEcpm()) {

                            // The best eCPM becomes the bidding price only when bidType is 1. A
                            // parse failure is logged and onAdLoaded is still called.
                            if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                                double price = Double.parseDouble(interstitialAd.getBestEcpm().getPreEcpm());
                                showLog(TAG, "price:" + price);

                                absUbixInfo.setBiddingEcpm((int)price);
                            }
                        }

                    } catch (Exception e) {
                        showLog(TAG, "获取价格失败");
                    }
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            // Only logs; success is reported from onInterstitialFullCached once the ad is cached.
            @Override
            public void onInterstitialFullAdLoad() {
                showLog(TAG, "onInterstitialFullAdLoad");
            }

        });
    }

    @Override
    public void destory() {
        // Destroys the ad and unregisters the config callback, so a config that arrives later
        // cannot start a load on this adapter. Any exception is printed and swallowed.
        try {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadInterstitalAd(Context context, BaseAdConfig mBaseAdConfig) {
        this.mContext = context;
        showLog(TAG, "loadInterstitalAd mubixSlotId: " + adsSlotid);
        createADInfo(mBaseAdConfig);
        // Checks adsSlotid, not the mSdkConfig.slotId that loadAd uses. Either one being empty
        // ends the request with error 500302 before the SDK is initialised.
        if (TextUtils.isEmpty(mBaseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", GMInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }

        // Initialisation failure also reports 500302, with the exception message appended; on
        // success, loading continues through the config check.
        GMInitManager.getInstance().initSDK(context, mBaseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable e) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", GMInitManager.getInstance().getName() + "初始化失败 " + e.getMessage()).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadGroMoreConfig();
            }
        });
    }


    @Override
    public void show(Activity activity) {
        // Returns silently for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) return;
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        }
    }

    /**
     * Registered only when the config was not yet loaded; configLoad then starts the real ad
     * request.
     */
    public GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            showLog(TAG, "load ad 在config 回调中加载广告");
            loadAd();
        }
    };

    private void loadGroMoreConfig() {
        // When the config is already loaded the ad is requested at once; otherwise the request
        // waits for mSettingConfigCallback.
        if (GMMediationAdSdk.configLoadSuccess()) {
            showLog(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            showLog(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }
}
