/*
 * Shows a GroMore native ad as a splash ad by delegating loading to GMNativeAd. loadSplashAd first
 * checks both ids and starts the SDK through GMInitManager, and loadGroMoreConfig then waits until
 * the mediation config exists before loadAd runs. On a loaded ad the adapter copies the price and
 * takes either the ad's media view or an image. It then forwards the ad's click, exposure and
 * close events to eventListener with splashInfo. destory releases the ad and removes the config
 * callback.
 */
package com.zaltelio.network.gromore;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdBase;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.common.SplashAdBase;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;

import java.util.List;

public class GMNativeRenderSplashAdapter extends SplashAdBase {

    public final String TAG = customTag + GMNativeRenderSplashAdapter.class.getSimpleName();
    public UMNSplashParams params;
    public Context mContext;
    /**
     * Set only in onAdLoaded; getCustomView and regist use it without a null check, so they need a
     * successful load first.
     */
    public GMNativeAd gmNativeAd;

    /**
     * Registered only when the config is not yet loaded; the same instance is removed in destory
     * so the match holds.
     */
    public GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            showLog(TAG, "load ad 在config 回调中加载广告");
            loadAd(mContext);
        }
    };

    @Override
    public void loadSplashAd(Context context, BaseAdConfig baseAdConfig) {
        createSplashInfo(baseAdConfig);
        mContext = context;
        params = (UMNSplashParams) baseAdConfig.devConfig;

        // Both ids must be non-empty; otherwise error 500302 is reported and the SDK is not
        // initialised.
        if (!TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) && !TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId)) {
            // Initialisation uses the application context, while the ad itself is later built with
            // the context stored in mContext.
            GMInitManager.getInstance().initSDK(AppContextHolder.getContext(), baseAdConfig, new InitCallback() {
                @Override
                public void onSuccess() {
                    loadGroMoreConfig();
                }

                @Override
                public void onError(Throwable err) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("500302", GMInitManager.getInstance().getName() + "初始化失败 " + err.getMessage()).withAdInfo(splashInfo));
                    }
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", GMInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
        }

    }

    private void loadGroMoreConfig() {
        // The ad loads either at once or when configLoad fires later, both times with mContext.
        if (GMMediationAdSdk.configLoadSuccess()) {
            showLog(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd(mContext);
        } else {
            showLog(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }


    private void loadAd(Context context) {
        // Links the record back to this adapter and its config; GMNativeAd fills its ads list.
        NativeAdData nativeAdData = new NativeAdData();
        nativeAdData.setAbsBaseAdapter(this);
        nativeAdData.setBaseAdConfig(mBaseAdConfig);

        // Only the slot id is set, so the width and height in the built params are whatever the
        // Builder leaves.
        UMNNativeParams nativeParams = new UMNNativeParams.Builder()
                .setSlotId(mBaseAdConfig.mSdkConfig.slotId)
                .build();

        GMNativeAd nativeAd = new GMNativeAd(context, nativeParams, mBaseAdConfig.mSdkConfig.slotId, nativeAdData);
        nativeAd.loadNativeAd(new NativeAdBase() {
            @Override
            public void onTimeout() {

            }

            @Override
            public void onNoAdError(AdError2 error) {
                showLog(TAG, "onAdFailed: " + error.toString());
                if (loadListener != null) {
                    // The inner error is rewrapped with "-1000", keeping its platform code and
                    // message and tagging it with splashInfo.
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", error.platFormCode, error.platFormMsg).withAdInfo(splashInfo));
                }
            }

            @Override
            public void onAdLoaded(AdContext adContent) {
                inflate("GroMore广告", params);
                // The price is copied only when bidType is 1.
                if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                    showLog(TAG, "price:" + adContent.getBiddingEcpm());
                    splashInfo.setBiddingEcpm(adContent.getBiddingEcpm());
                }

                if (adContent instanceof NativeAdData) {
                    // Uses the first entry of the ads list filled by the native load.
                    gmNativeAd = (GMNativeAd) (((NativeAdData) adContent).ads.get(0));
                    // An ad type of "1" uses the ad's media view and reports loaded at once; any
                    // other value goes through loadImage, whose loadImg call receives splashInfo.
                    if ("1".equals(gmNativeAd.getAdType())) {
                        materialView = gmNativeAd.getAdMediaView();
                        loadListener.onAdLoaded(splashInfo);
                    } else {
                        loadImage();
                    }

                    // Each forwarded event is skipped while eventListener is null.
                    gmNativeAd.setNativeEventListener(new UMNNativeEventListener() {
                        @Override
                        public void onAdClicked() {
                            if (eventListener != null) {
                                eventListener.onAdClick(splashInfo);
                            }
                        }

                        @Override
                        public void onAdExposure() {
                            if (eventListener != null) {
                                eventListener.onAdShow(splashInfo);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (eventListener != null) {
                                eventListener.onAdDismiss(splashInfo);
                            }
                        }
                    });
                }
            }

        });

    }

    private void loadImage() {
        // Falls back from the main image to the first listed image; if both are missing, the url
        // is passed on as it stands.
        String imgUrl = gmNativeAd.getMainImageUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            List<String> imgUrls = gmNativeAd.getImageUrlList();
            if (imgUrls != null && imgUrls.size() > 0) {
                imgUrl = imgUrls.get(0);
            }
        }
        loadImg(imgUrl, splashInfo);
    }

    @Override
    public ViewGroup getCustomView() {
        return gmNativeAd.getCustomAdContainer();
    }

    @Override
    public void destory() {
        try {
            // Removing the config callback means a config that arrives after destory no longer
            // starts loadAd.
            super.destory();
            if (gmNativeAd != null) {
                gmNativeAd.destroy();
            }
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void regist(ViewGroup viewGroup) {
        // The ad is registered on the same container after the base class has handled it, together
        // with extraInfo.
        super.regist(viewGroup);
        gmNativeAd.regist(viewGroup, extraInfo);
    }
}
