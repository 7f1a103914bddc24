/*
 * Fills a splash slot with an MBridge native ad, rendered inside the splash layout that
 * SplashAdBase provides. loadSplashAd checks the app id and slotId, then initialises the SDK and
 * loads with the application context from AppContextHolder. loadAd loads a MintegralNativeAd into
 * a NativeAdData. On success it inflates the splash template, records the bid price, takes the
 * first ad, and either uses its media view at once or loads an image. It also maps the native
 * click, close and exposure callbacks to splash events. The nativeAd field is set only in that
 * success callback, so getCustomView and regist depend on a finished load.
 */
package com.zaltelio.network.mtg;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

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

public class MtgNativeRenderSplashAdapter extends SplashAdBase {
    public final String TAG = customTag + MtgNativeRenderSplashAdapter.class.getSimpleName();
    /**
     * Stays null until onAdLoaded takes the first entry of the loaded ads list.
     */
    public MintegralNativeAd nativeAd;
    /**
     * Holds the splash params read from devConfig, which inflate later uses; loadAd has a local
     * UMNNativeParams variable with the same name.
     */
    public UMNSplashParams params;
    /**
     * 销毁广告对象
     */
    @Override
    public void destory() {
        // An Exception from either the base destroy or the native destroy is printed, not thrown.
        try {
            super.destory();
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewGroup getCustomView() {
        return nativeAd.getCustomAdContainer();
    }

    @Override
    public void loadSplashAd(Context context, BaseAdConfig baseAdConfig) {
        createSplashInfo(baseAdConfig);
        // devConfig must be a UMNSplashParams, or this cast throws ClassCastException.
        params = (UMNSplashParams) baseAdConfig.devConfig;
        // This checks slotId rather than adsSlotid, because slotId is the value later passed to setSlotId.
        if (!TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) && !TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId)) {
            MintegralInitManager.getInstance().initSDK(AppContextHolder.getContext(), baseAdConfig, new InitCallback() {
                @Override
                public void onError(Throwable th) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "初始化失败 " + th.getMessage()).withAdInfo(splashInfo));
                    }
                }

                @Override
                public void onSuccess() {
                    loadAd(AppContextHolder.getContext());
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
        }
    }

    private void loadAd(Context context) {
        NativeAdData nativeAdData = new NativeAdData();
        nativeAdData.setAbsBaseAdapter(this);
        nativeAdData.setBaseAdConfig(mBaseAdConfig);
        showLog(TAG, "----adsSlotid: " + adsSlotid + " getDealId: " + MintegralInitManager.getDealId());
        // The native params carry the config slotId, while adsSlotid and the deal id go to the
        // constructor as separate arguments.
        UMNNativeParams params = new UMNNativeParams.Builder().setSlotId(mBaseAdConfig.mSdkConfig.slotId).build();
        MintegralNativeAd mintegralNativeAd = new MintegralNativeAd(context, params, adsSlotid, MintegralInitManager.getDealId());

        mintegralNativeAd.loadAd(nativeAdData, new NativeAdBase() {
            @Override
            public void onAdLoaded(AdContext adContext) {
                // The qualified this selects the UMNSplashParams field, not the local
                // UMNNativeParams that loadAd captured under the same name.
                inflate("MTG广告", MtgNativeRenderSplashAdapter.this.params);
                if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                    showLog(TAG, "price:" + adContext.getBiddingEcpm());
                    splashInfo.setBiddingEcpm(adContext.getBiddingEcpm());
                }
                if (adContext instanceof NativeAdData) {
                    NativeAdData nativeAdData = (NativeAdData) adContext;
                    // Only the first loaded ad is used, and it must be a MintegralNativeAd for
                    // this cast to succeed.
                    nativeAd = (MintegralNativeAd) nativeAdData.ads.get(0);
                    // With ad type "1" the media view becomes the material and loading is reported
                    // at once; any other type goes through loadImg and is not reported as loaded
                    // here.
                    if ("1".equals(nativeAd.getAdType())) {
                        materialView = nativeAd.getAdMediaView();
                        loadListener.onAdLoaded(adContext);
                    } else {
                        // The URL is the main image, or else the first entry of the image list; it
                        // stays empty or null when both are missing.
                        String url = nativeAd.getMainImageUrl();
                        if (TextUtils.isEmpty(url)) {
                            List<String> urls = nativeAd.getImageUrlList();
                            if (urls != null && urls.size() > 0) {
                                url = urls.get(0);
                            }
                        }
                        // The material check status is copied onto splashInfo before loadImg is
                        // called with it.
                        splashInfo.checkMaterialStatus = adContext.checkMaterialStatus;
                        loadImg(url, splashInfo);
                    }
                    nativeAd.setNativeEventListener(new UMNNativeEventListener() {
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

                        @Override
                        public void onAdExposure() {
                            showLog(TAG, "-----onAdExposure");
                            if (eventListener != null) {
                                eventListener.onAdShow(splashInfo);
                            }
                        }
                    });
                }
            }

            @Override
            public void onNoAdError(AdError2 adError) {
                showLog(TAG, "onAdFailed: " + adError.toString());
                if (null != loadListener) {
                    // The native error is rewrapped as -1000, keeping its original code and
                    // message.
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", adError.code, adError.message).withAdInfo(splashInfo));
                }
            }

            @Override
            public void onTimeout() {

            }
        });
    }

    @Override
    public void regist(ViewGroup container) {
        // The base registration runs first, then the native ad is bound to the same container with
        // extraInfo; container must be non-null because getClass is called on it.
        super.regist(container);
        showLog(TAG, "-----regist " + container.getClass());
        nativeAd.regist(container, extraInfo);
    }
}
