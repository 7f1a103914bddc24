/*
 * Connects the GroMore mediation SDK's splash ad to the custom splash adapter contract.
 * loadSplashAd checks the ids, initializes the SDK with the application context, and then
 * loadGroMoreConfig either calls loadAd at once or waits on mSettingConfigCallback for the SDK
 * config. loadAd sizes the image, builds a GMSplashAd on the stored Activity context, forwards
 * show, click, skip, dismiss and error events to eventListener, and requests the ad. A successful
 * load reports onAdLoaded to loadListener, while a failure or timeout reports a no-fill. show
 * attaches the ad to a ViewGroup, and destory releases it.
 */
package com.zaltelio.network.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.utils.UiUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;

public class GMSplashAdapter extends UMNCustomSplashAdapter {
    public final String TAG;
    /**
     * Set by loadSplashAd; loadAd casts it to Activity, so it must be an Activity by the time the
     * load runs.
     */
    public Context mContext;
    /**
     * Created by loadAd and null before that, so show and destory check it.
     */
    public GMSplashAd mTTSplashAd;

    public GMSplashAdapter() {
        TAG = customTag + GMInitManager.getInstance().getName();
    }

    /**
     * Registered only when the SDK config is not yet loaded; configLoad then runs the same loadAd
     * as the direct path.
     */
    public GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            showLog(TAG, "load ad 在config 回调中加载广告");
            loadAd();
        }
    };

    private void loadAd() {
        showLog(TAG, "------loadAd " + mBaseAdConfig.mSdkConfig.slotName);
        // The 1080x1920 default applies only when devConfig is not a UMNSplashParams. Otherwise
        // its width and height pass through UiUtils.dpToPx.
        int width = 1080;
        int height = 1920;

        BaseDevConfig devConfig = mBaseAdConfig.devConfig;
        if (devConfig instanceof UMNSplashParams) {
            UMNSplashParams splashParams = (UMNSplashParams) devConfig;
            // Configured sizes are converted from dp to pixels, while the default above is already
            // in pixels.
            width = UiUtils.dpToPx(splashParams.width);
            height = UiUtils.dpToPx(splashParams.height);
        }

        // The splash is always muted here, whatever the config says, with preload and bid
        // notifications enabled.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder().setImageAdSize(width, height)
                .setSplashPreLoad(true)
                .setMuted(true)
                .setBidNotify(true)
                .build();
        mTTSplashAd = new GMSplashAd((Activity) mContext, mBaseAdConfig.mSdkConfig.slotId);
        mTTSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdDismiss() {
                showLog(TAG, "onAdDismissed");
                if (eventListener != null) {
                    eventListener.onAdDismiss(splashInfo);
                }
            }

            @Override
            public void onAdShow() {
                showLog(TAG, "onAdShow");
                if (eventListener != null) {
                    // The show price string is parsed and truncated to int, e.g. "45.6" becomes
                    // 45; a null or bad string is caught and logged, and onAdShow still fires.
                    try {
                        if (mTTSplashAd.getShowEcpm() != null) {
                            String ecpm = mTTSplashAd.getShowEcpm().getPreEcpm();
                            double price = Double.parseDouble(ecpm);
                            showLog(TAG, "price:" + price);
                            splashInfo.setShowEcpm((int) price);
                        }
                    } catch (Exception e) {
                        showLog(TAG, "获取展示价格失败");
                    }

                    eventListener.onAdShow(splashInfo);
                }
            }

            @Override
            public void onAdShowFail(AdError ad) {
                showLog(TAG, "onAdShowFail");
                if (eventListener != null) {
                    // Show failures report -1001, with the SDK's code and raw message as the
                    // network fields.
                    eventListener.onShowError(new AdError2("-1001", "展示失败", ad.code + "", ad.message).withAdInfo(splashInfo));
                }
            }

            @Override
            public void onAdSkip() {
                showLog(TAG, "onAdSkip");
                if (eventListener != null) {
                    // A skip is reported as a dismissal with skipped set to true so the listener
                    // can tell it from a normal close; the flag is set only when a listener
                    // exists.
                    splashInfo.skipped = true;
                    eventListener.onAdDismiss(splashInfo);
                }
            }

            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClick");
                if (eventListener != null) {
                    eventListener.onAdClick(splashInfo);
                }
            }
        });
        mTTSplashAd.loadAd(adSlot, new GMSplashAdLoadCallback() {

            @Override
            public void onSplashAdLoadSuccess() {
                showLog(TAG, "onSplashAdLoadSuccess");
                if (loadListener != null) {
                    try {
                        if (mTTSplashAd.getBestEcpm() != null) {
                            // The bidding price is recorded only for bidType 1, using the same int
                            // truncation.
                            if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                                String ecpm = mTTSplashAd.getBestEcpm().getPreEcpm();
                                double price = Double.parseDouble(ecpm);
                                showLog(TAG, "price:" + price);
                                splashInfo.setBiddingEcpm((int) price);
                            }
                        }
                    } catch (Exception e) {
                        showLog(TAG, "获取价格失败");
                    }
                    // Called even if the price lookup failed, since that lookup has its own catch.
                    loadListener.onAdLoaded(splashInfo);
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError ad) {
                // The log includes the SDK's load info list to help trace a failed load.
                showLog(TAG, "onSplashAdLoadFail: " + ad.message + "  " + mTTSplashAd.getAdLoadInfoList().toString());
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", ad.code + "", ad.message).withAdInfo(splashInfo));
                }
            }

            @Override
            public void onAdLoadTimeout() {
                showLog(TAG, "onAdLoadTimeout: ");
                if (loadListener != null) {
                    // Timeouts carry no SDK error, so the fixed network code -1009 marks them
                    // apart from other no-fill failures.
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", "-1009", "请求超时").withAdInfo(splashInfo));
                }
            }
        });
    }

    private void loadGroMoreConfig() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            showLog(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            showLog(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    @Override
    public void destory() {
        // Only the unregister below sits inside the try; an exception from destroy reaches the
        // caller.
        if (mTTSplashAd != null)
            mTTSplashAd.destroy();

        try {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void loadSplashAd(Context context, BaseAdConfig baseAdConfig) {
        // Builds splashInfo before validation, so the empty-id error below can attach it.
        createSplashInfo(baseAdConfig);
        this.mContext = context;
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", GMInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
            return;
        }
        // Init uses the application context from AppContextHolder; the Activity stored in mContext
        // is used only when the ad is built.
        GMInitManager.getInstance().initSDK(AppContextHolder.getContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", GMInitManager.getInstance().getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(splashInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadGroMoreConfig();
            }
        });
    }

    @Override
    public void show(ViewGroup viewGroup) {
        showLog(TAG, "prepare show");
        // Nothing is shown, and no error is reported, when the ad was never created or the
        // container is null.
        if (mTTSplashAd != null && viewGroup != null) {
            showLog(TAG, "show");
            mTTSplashAd.showAd(viewGroup);
        }
    }
}
