/*
 * Loads and shows a splash ad through the OPPO ad SDK's HotSplashAd and reports its results to the
 * adapter's loadListener and eventListener. loadSplashAd checks the config, initialises the SDK
 * through OppoInitManager, picks up an optional bottom view from the developer config and then
 * calls loadAd. loadAd builds the HotSplashAd, and the SDK listener turns ready, failure, show,
 * click and dismiss into listener calls. All callbacks carry splashInfo, so createSplashInfo must
 * run before any of them. show can only succeed after a load has set mSplashAd.
 */
package com.zaltelio.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

public class OppoSplashAdapter extends UMNCustomSplashAdapter {
    public final String TAG = customTag + OppoInitManager.getInstance().getName();
    /**
     * Set by loadAd and read by show and destory; stays null until a load has built the ad or if
     * building it threw.
     */
    public HotSplashAd mSplashAd;

    @Override
    public void destory() {
        // destory can run before any load or after a failed construction, so the ad may not exist.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
    }

    /**
     * view is an optional bottom area for the splash; null builds the params without one, and both
     * branches use a 5000 ms fetch timeout.
     */
    private void loadAd(Context context, View view) {
        try {
            showLog(TAG, "start load oppo splash!");
            SplashAdParams params = null;
            if (view != null) {
                params = new SplashAdParams.Builder().setFetchTimeout(5000).setBottomArea(view).build();
            } else {
                params = new SplashAdParams.Builder().setFetchTimeout(5000).build();
            }
            // The cast needs the context to be an Activity. Any exception here, a failed cast
            // included, is caught and reported to loadListener as a load error.
            mSplashAd = new HotSplashAd((Activity) context, mBaseAdConfig.mSdkConfig.slotId, new IHotSplashListener() {
                @Override
                public void onAdReady() {
                    showLog(TAG, "onAdReady");
                    if (loadListener != null) {
                        // Only when bidType equals 1 is the SDK's eCPM copied into splashInfo
                        // before onAdLoaded, which fires in every case.
                        if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                            // mSplashAd is assigned only after the HotSplashAd constructor
                            // returns, so a ready callback arriving during construction would find
                            // it null here.
                            if (mSplashAd != null) {
                                showLog(TAG, "price:" + mSplashAd.getECPM());
                                splashInfo.setBiddingEcpm(mSplashAd.getECPM());
                            }
                        }
                        loadListener.onAdLoaded(splashInfo);
                    }
                }

                @Override
                public void onAdFailed(int i, String s) {
                    showLog(TAG, "onError: code" + i + " msg:" + s);
                    if (loadListener != null) {
                        // The SDK's own code and message go into the error's detail fields, beside
                        // the adapter's fixed "-1000" code.
                        loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", i + "", s).withAdInfo(splashInfo));
                    }
                }

                @Override
                public void onAdDismissed() {
                    showLog(TAG, "onAdDismissed");
                    if (eventListener != null) {
                        eventListener.onAdDismiss(splashInfo);
                    }
                }

                @Override
                public void onAdShow(String s) {
                    showLog(TAG, "onAdShow");
                    if (eventListener != null) {
                        eventListener.onAdShow(splashInfo);
                    }
                }

                @Override
                public void onAdClick() {
                    showLog(TAG, "onAdClicked");
                    if (eventListener != null) {
                        eventListener.onAdClick(splashInfo);
                    }
                }
            }, params);

        } catch (Exception e) {
            e.printStackTrace();
            if (loadListener != null) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // failing while the error is built.
                loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", "-1000", String.valueOf(e.getMessage())).withAdInfo(splashInfo));
            }
        }

    }

    @Override
    public void loadSplashAd(Context context, BaseAdConfig baseAdConfig) {
        // Built first so that every error path below can attach splashInfo.
        createSplashInfo(baseAdConfig);
        // TextUtils.isEmpty counts both null and "" as empty, so a missing appId or slotId skips
        // SDK init and reports at once.
        if (!TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) && !TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId)) {
            // Init gets the application context, but loadAd receives the original context, because
            // HotSplashAd needs an Activity.
            OppoInitManager.getInstance().initSDK(context.getApplicationContext(), baseAdConfig, new InitCallback() {
                @Override
                public void onSuccess() {
                    //开屏底部区域视图，来自开发者配置
                    View view = null;
                    try {
                        // The cast sits inside the try, so a value of the wrong type is caught and
                        // the load goes on with no bottom view.
                        if (baseAdConfig.devConfig.map != null && baseAdConfig.devConfig.map.get("oppo_splash_bottom_view") != null) {
                            view = (View) baseAdConfig.devConfig.map.get("oppo_splash_bottom_view");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    loadAd(context, view);
                }

                @Override
                public void onError(Throwable throwable) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("500302", OppoInitManager.getInstance().getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(splashInfo));
                    }
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", OppoInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
        }
    }

    @Override
    public void show(ViewGroup container) {
        showLog(TAG, "prepare show");
        // The ad is shown on the Activity that owns the container; a missing ad, a null container
        // or a non-Activity context all end in onShowError.
        if (mSplashAd != null && container != null && container.getContext() != null && container.getContext() instanceof Activity) {
            showLog(TAG, "show");
            mSplashAd.showAd((Activity) container.getContext());
        } else {
            //展示失败
            showLog(TAG, "onAdShowError ");
            if (eventListener != null) {
                eventListener.onShowError(new AdError2("-1001", "展示失败", "-1001", "展示失败").withAdInfo(splashInfo));
            }
        }

    }

}
