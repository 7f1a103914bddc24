/*
 * Connects the WindSplashAD splash SDK to the custom splash adapter contract. loadSplashAd checks
 * the configured app and slot ids and initializes the SDK through SigmobInitManager. Only when
 * init succeeds does it call loadAd, which builds the ad with a listener that turns each SDK
 * callback into a loadListener or eventListener call carrying splashInfo. The loadSucc flag, set
 * by the load-success callbacks, decides whether a later failure counts as a show error or as no
 * fill. show must come after loadAd has created the ad, or it does nothing.
 */
package com.zaltelio.network.sigmob;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;

public class SigmobSplashAdapter extends UMNCustomSplashAdapter {

    /**
     * Only ever set to true, by either load-success callback. Once it is true, SDK failures go to
     * eventListener as show errors (-1001) instead of to loadListener as no fill.
     */
    public boolean loadSucc;
    public final String TAG;
    public WindSplashAD mWindSplashAD;

    public SigmobSplashAdapter(){
        // TAG is final, so it is assigned once here from the inherited customTag plus the network
        // name.
        TAG = customTag + SigmobInitManager.getInstance().getName();
    }


    @Override
    public void loadSplashAd(Context context, BaseAdConfig adPlacementConfig) {
        // splashInfo is built first so that even the empty-id error below can carry ad info.
        createSplashInfo(adPlacementConfig);
        // TextUtils.isEmpty treats null and "" alike. Either id missing ends the load with code
        // 500302, and the SDK is never initialized.
        if (TextUtils.isEmpty(adPlacementConfig.mSdkConfig.appId) || TextUtils.isEmpty(adPlacementConfig.mSdkConfig.slotId)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", SigmobInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
            return;
        }
        // Loading waits for the init callback. An init failure becomes a 500302 no-ad error that
        // includes the throwable's message.
        SigmobInitManager.getInstance().initSDK(AppContextHolder.getContext(), adPlacementConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onError(Throwable error) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", SigmobInitManager.getInstance().getName() + "初始化失败 " + error.getMessage()).withAdInfo(splashInfo));
                }
            }
        });
    }

    private void loadAd() {
        showLog(TAG, "-----loadAd " + mBaseAdConfig.mSdkConfig.slotName);
        // adsSlotid is an inherited field. It is not the mSdkConfig.slotId value checked in
        // loadSplashAd.
        WindSplashAdRequest wsap = new WindSplashAdRequest(adsSlotid,
                "", null);
        wsap.setDisableAutoHideAd(false);
        wsap.setFetchDelay(5);
        // Every branch guards its listener call, since loadListener and eventListener may each be
        // null. Each branch passes the same splashInfo.
        mWindSplashAD = new WindSplashAD(wsap, new WindSplashADListener() {

            public void onSplashAdSuccessLoad() {
                showLog(TAG, "onSplashAdSuccessLoad");
                loadSucc = true;
                if (loadListener != null) {
                    loadListener.onAdLoaded(splashInfo);
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String s) {
                showLog(TAG, "onAdFailed: " + windAdError.getMessage());
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("" + windAdError.getErrorCode(), "没有广告填充",  "" + windAdError.getErrorCode(), windAdError.getMessage()).withAdInfo(splashInfo));
                }
            }

            public void onSplashAdSuccessPresent() {
                showLog(TAG, "onADExposure");
                if (eventListener != null)
                    eventListener.onAdShow(splashInfo);
            }

            public void onSplashAdFailToLoad(WindAdError windAdError, String s) {
                showLog(TAG, "onAdFailed: " + windAdError.getMessage());
                if (loadListener != null) {
                    // Picks the error path from loadSucc: after a successful load this is a show
                    // error, before it a -1000 no-fill error.
                    if (loadSucc) {
                        if (eventListener != null) {
                            eventListener.onShowError(new AdError2("-1001", "展示失败", "" + windAdError.getErrorCode(), windAdError.getMessage()).withAdInfo(splashInfo));
                        }
                    } else {
                        loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", "" + windAdError.getErrorCode(), windAdError.getMessage()).withAdInfo(splashInfo));
                    }
                }
            }

            @Override
            public void onSplashAdShow(String s) {
                showLog(TAG, "onADExposure");
                if (eventListener != null)
                    eventListener.onAdShow(splashInfo);
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String s) {
                if (loadSucc) {
                    if (eventListener != null) {
                        eventListener.onShowError(new AdError2("-1001", "展示失败", "" + windAdError.getErrorCode(), windAdError.getMessage()).withAdInfo(splashInfo));
                    }
                }
            }

            public void onSplashAdClicked() {
                showLog(TAG, "onAdClick");
                if (eventListener != null)
                    eventListener.onAdClick(splashInfo);
            }

            @Override
            public void onSplashAdClick(String s) {
                showLog(TAG, "onAdClick");
                if (eventListener != null)
                    eventListener.onAdClick(splashInfo);
            }

            public void onSplashClosed() {
                showLog(TAG, "onAdDismissed");
                if (eventListener != null)
                    eventListener.onAdDismiss(splashInfo);
            }

            @Override
            public void onSplashAdClose(String s) {
                showLog(TAG, "onSplashAdClose");
                if (eventListener != null)
                    eventListener.onAdDismiss(splashInfo);
            }

            @Override
            public void onSplashAdSkip(String s) {
                showLog(TAG, "onSplashAdClose");
                if (eventListener != null)
                    eventListener.onAdDismiss(splashInfo);
            }

            @Override
            public void onSplashAdLoadSuccess(String s) {
                showLog(TAG, "onSplashAdSuccessLoad");
                // The flag is set before notifying, so any failure that arrives after this point
                // is treated as a show error.
                loadSucc = true;
                if (loadListener != null) {
                    loadListener.onAdLoaded(splashInfo);
                }
            }
        });
        mWindSplashAD.loadAd();
    }

    @Override
    public void destory() {

    }

    @Override
    public void show(ViewGroup container) {
        showLog(TAG, "prepare show");
        if (mWindSplashAD != null && container != null) {
            showLog(TAG, "show");
            mWindSplashAD.show(container);
        }
    }
}
