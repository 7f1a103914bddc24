/*
 * Shows a splash ad built from a self-rendered native ad that LxNativeAd provides. loadSplashAd
 * checks appId and slotId, initialises the SDK through LxInitManager, and then loadAd fetches a
 * native ad. On success it inflates the splash layout and either takes the ad's media view (ad
 * type "1") or loads an image through loadImg. show runs handleSkip and then regist, which binds
 * the root layout and passes exposure, click and close to eventListener. destory releases the base
 * resources and the loaded LxNativeAd.
 */
package com.zaltelio.network.lenovo;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.common.NativeAdBase;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.common.SplashAdBase;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;

public class LxNativeRenderSplashAdapter extends SplashAdBase {
    public final String TAG = customTag + LxNativeRenderSplashAdapter.class.getSimpleName();

    /**
     * Taken from adConfig.devConfig during load and passed to inflate when the ad arrives.
     */
    public UMNSplashParams params;

    /**
     * Set only in the load-success callback; regist and destory depend on it.
     */
    public LxNativeAd lxNativeAd;

    @Override
    public void destory() {
        try {
            // The base class is torn down first and then the native ad; an exception from either
            // is caught, so destory itself does not throw.
            super.destory();
            if (lxNativeAd != null) {
                lxNativeAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadSplashAd(final Context mContext, BaseAdConfig adConfig) {
        // Called before any early return, so splashInfo exists for the errors attached below.
        createSplashInfo(adConfig);
        params = (UMNSplashParams) adConfig.devConfig;

        // If either value is empty, the load ends with error 500302 and the SDK is never
        // initialised.
        if (TextUtils.isEmpty(adConfig.mSdkConfig.appId) || TextUtils.isEmpty(adConfig.mSdkConfig.slotId)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
            return;
        }

        // Initialisation uses the application context, while the caller's context is kept for the
        // ad load itself.
        LxInitManager.getInstance().initSDK(AppContextHolder.getContext(), adConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd(mContext);
            }

            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(splashInfo));
                }
            }
        });
    }

    private void loadAd(Context context) {

        NativeAdData nativeInfo = new NativeAdData();
        nativeInfo.setAbsBaseAdapter(LxNativeRenderSplashAdapter.this);
        nativeInfo.setBaseAdConfig(mBaseAdConfig);
        nativeInfo.isReported = true;

        // The interaction type is read here only to be logged.
        int interactionType = SdkPlusConfig.getInteractionType(mBaseAdConfig.mSdkConfig.advConfigJson);
        showLog(TAG, "loadAd: interactionType " + interactionType + "  " + clickType);


        // The anonymous NativeAdBase receives the native load result and turns it into calls on
        // this adapter's loadListener.
        new LxNativeAd(context).loadAd(nativeInfo, adsSlotid, new NativeAdBase() {
            @Override
            public void onAdLoaded(AdContext mAdBase) {
                showLog(TAG, "----onAdLoaded");
                // Index 0 is the wrapper that the native load placed into ads.
                lxNativeAd = (LxNativeAd) ((NativeAdData) mAdBase).ads.get(0);
                inflate("联想广告", params);

                // For ad type "1", the media view becomes materialView and success is reported at
                // once; any other type goes through the image path.
                if ("1".equals(lxNativeAd.getAdType())) {
                    showLog(TAG, "----onAdLoaded getAdMediaView ");
                    materialView = lxNativeAd.getAdMediaView();
                    loadListener.onAdLoaded(mAdBase);
                } else {
                    // The main image URL is preferred; if it is empty, the first entry of the
                    // image list is used instead.
                    String img = lxNativeAd.getMainImageUrl();
                    if (TextUtils.isEmpty(img)) {
                        img = lxNativeAd.getImageUrlList().get(0);
                    }
                    // loadImg receives splashInfo, and success reporting for image ads happens
                    // there rather than here.
                    loadImg(img, splashInfo);
                }
            }

            @Override
            public void onNoAdError(AdError2 mistake) {
                showLog(TAG, "onAdFailed: " + mistake.toString());
                if (loadListener != null) {
                    // The error is wrapped again with -1000, but the platform code and message
                    // from the native error are kept.
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", mistake.platFormCode, mistake.platFormMsg).withAdInfo(splashInfo));
                }
            }

            @Override
            public void onTimeout() {
            }
        });
    }

    // 添加点击事件和曝光事件等
    @Override
    public void regist(ViewGroup viewGroup) {
        try {
            // The adapter's own rootLayout is bound, and the viewGroup argument is used only in
            // registSplash below.
            lxNativeAd.setRootView(rootLayout);
            super.regist(rootLayout);
            // The listener is set before registSplash so that an exposure fired during
            // registration is still passed on.
            lxNativeAd.setNativeEventListener(new UMNNativeEventListener() {
                @Override
                public void onAdExposure() {
                    showLog(TAG, "-----onAdExposure");
                    if (eventListener != null) {
                        eventListener.onAdShow(splashInfo);
                    }
                }

                @Override
                public void onAdClicked() {
                    showLog(TAG, "-----onAdClicked");
                    if (eventListener != null) {
                        eventListener.onAdClick(splashInfo);
                    }
                }

                @Override
                public void onAdClose() {
                    showLog(TAG, "-----onAdClose");
                    if (eventListener != null) {
                        eventListener.onAdDismiss(splashInfo);
                    }
                }
            });
            lxNativeAd.registSplash(viewGroup, extraInfo);
            // The skip control is reset after registration, following handleSkip in show.
            resetSkip();
        } catch (Exception e) {
            // An exception, such as lxNativeAd still being null when show runs before a load, is
            // only logged.
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        // The skip handling is prepared first, and then regist binds the ad to the views.
        handleSkip();
        regist(viewGroup);
    }

    @Override
    public void performClick() {
    }
}
