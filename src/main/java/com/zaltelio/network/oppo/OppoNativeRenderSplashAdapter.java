/*
 * Serves a splash ad by loading a self-rendered native ad (OppoNativeAd) and showing its material
 * inside the SplashAdBase framework. After the config check and SDK init through OppoInitManager,
 * loadAd builds a fresh NativeAdData and minimal native params that hold only the slot id, then
 * listens through an anonymous NativeAdBase. When the native ad arrives, the splash either takes
 * the ad's media view directly or loads an image URL, and the native ad's exposure, click and
 * close events are passed on to eventListener as splash events. The loaded ad in oppoNativeAd is
 * shared by getCustomView, regist and destory, so those depend on a load having succeeded.
 */
package com.zaltelio.network.oppo;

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

public class OppoNativeRenderSplashAdapter extends SplashAdBase {
    public final String TAG = customTag + OppoNativeRenderSplashAdapter.class.getSimpleName();
    public UMNSplashParams params;
    /**
     * Set only in onAdLoaded; getCustomView and regist use it without a null check.
     */
    public OppoNativeAd oppoNativeAd;

    @Override
    public void loadSplashAd(final Context context, BaseAdConfig adsourceConfig) {
        createSplashInfo(adsourceConfig);
        // The cast assumes devConfig is a UMNSplashParams; any other type throws
        // ClassCastException before validation runs.
        params = (UMNSplashParams) adsourceConfig.devConfig;
        if (TextUtils.isEmpty(adsourceConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsourceConfig.mSdkConfig.slotId)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", OppoInitManager.getInstance().getName() + "appid\u6216 slotid \u4e3a\u7a7a").withAdInfo(splashInfo));
            }
            return;
        }

        // Both init and loading use the application context from AppContextHolder, not the context
        // passed in.
        OppoInitManager.getInstance().initSDK(AppContextHolder.getContext(), adsourceConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd(AppContextHolder.getContext());
            }

            @Override
            public void onError(Throwable error) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", OppoInitManager.getInstance().getName() + "\u521d\u59cb\u5316\u5931\u8d25 " + error.getMessage()).withAdInfo(splashInfo));
                }
            }
        });
    }

    private void loadAd(Context context) {
        // A new NativeAdData for each load, linked back to this adapter and its config, which is
        // what OppoNativeAd reports against.
        final NativeAdData nativeAdData = new NativeAdData();

        nativeAdData.setAbsBaseAdapter(this);
        nativeAdData.setBaseAdConfig(mBaseAdConfig);

        // The native request carries only the slot id; no size or style is taken from the splash
        // params.
        UMNNativeParams params = new UMNNativeParams.Builder().setSlotId(mBaseAdConfig.mSdkConfig.slotId).build();
        OppoNativeAd nativeAd = new OppoNativeAd(context, params, mBaseAdConfig.mSdkConfig.slotId, nativeAdData);
        nativeAd.loadNativeAd(new NativeAdBase() {
            @Override
            public void onNoAdError(AdError2 error) {
                showLog(TAG, "onAdFailed: " + error.toString());
                if (loadListener != null) {
                    // The native error's platform code and message are kept but rewrapped under
                    // -1000 with splashInfo.
                    loadListener.onNoAdError(new AdError2("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", error.platFormCode, error.platFormMsg).withAdInfo(splashInfo));
                }
            }

            @Override
            public void onAdLoaded(AdContext adContext) {
                // The splash layout is inflated with the splash params before any material is
                // chosen.
                inflate("OPPO\u5e7f\u544a", OppoNativeRenderSplashAdapter.this.params);
                // biddingType 1: pass the returned price on for bidding
                if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                    showLog(TAG, "price:" + adContext.getBiddingEcpm());
                    splashInfo.setBiddingEcpm(adContext.getBiddingEcpm());
                }
                // Any other AdContext type leaves the splash without material, a loaded callback
                // or an event relay.
                if (adContext instanceof NativeAdData) {
                    NativeAdData<OppoNativeAd> adData = (NativeAdData) adContext;
                    OppoNativeRenderSplashAdapter.this.oppoNativeAd = (OppoNativeAd) adData.ads.get(0);
                    // ad type "1" carries its own media view, otherwise the splash shows an image
                    if ("1".equals(oppoNativeAd.getAdType())) {
                        materialView = oppoNativeAd.getAdMediaView();
                        // Only the media-view branch reports loaded here, and it calls
                        // loadListener without a null check; the image branch leaves that to
                        // loadImg.
                        loadListener.onAdLoaded(adContext);
                    } else {
                        String result = oppoNativeAd.getMainImageUrl();

                        // When there is no main image the first URL in the image list is used; if
                        // both are empty, result stays empty or null and goes to loadImg as it is.
                        if (TextUtils.isEmpty(result)) {
                            List<String> list = oppoNativeAd.getImageUrlList();
                            if (list != null && list.size() > 0) {
                                result = list.get(0);
                            }
                        }
                        // The native data's material-check status is copied onto splashInfo before
                        // loadImg receives it.
                        splashInfo.checkMaterialStatus = adContext.checkMaterialStatus;
                        loadImg(result, splashInfo);
                    }
                    // Registered after the material is chosen, so the native ad's events are
                    // turned into splash show, click and dismiss events.
                    oppoNativeAd.setNativeEventListener(new UMNNativeEventListener() {
                        @Override
                        public void onAdExposure() {
                            if (eventListener != null) {
                                eventListener.onAdShow(splashInfo);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            if (eventListener != null) {
                                eventListener.onAdClick(splashInfo);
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

            @Override
            public void onTimeout() {
            }
        });
    }

    @Override
    public ViewGroup getCustomView() {
        return oppoNativeAd.getCustomAdContainer();
    }

    @Override
    public void regist(ViewGroup viewGroup) {
        // The base class registers the container first, then the native ad binds to it along with
        // extraInfo.
        super.regist(viewGroup);
        oppoNativeAd.regist(viewGroup, extraInfo);
    }

    @Override
    public void destory() {
        // Base cleanup runs before the native ad is destroyed, and exceptions from either are
        // printed and swallowed.
        try {
            super.destory();
            if (oppoNativeAd != null) {
                oppoNativeAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
