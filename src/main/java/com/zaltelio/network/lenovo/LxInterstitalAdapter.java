/*
 * Loads and shows a Lenovo interstitial. After the ids are checked, loadInterstitalAd waits for
 * LxInitManager; loadAd then builds an LXInterstitial bound to the loading Activity and starts the
 * request. The SDK listener turns receive, exposure, click, close and error events into the
 * framework's loadListener and eventListener calls, and show displays the ad once it has loaded.
 */
package com.zaltelio.network.lenovo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXInterActionListener;
import com.lenovo.sdk.open.LXInterstitial;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

public class LxInterstitalAdapter extends UMNCustomInterstitalAdapter {
    @Override
    public void destory() {
        // interstitial stays null until loadAd has run, so destroying before a successful init
        // does nothing.
        if (interstitial != null) {
            interstitial.onDestroy();
        }
    }

    public final String TAG = customTag + LxInitManager.getName();
    public LXInterstitial interstitial;

    @Override
    public void loadInterstitalAd(final Context context, final BaseAdConfig baseAdConfig) {
        this.mContext = context;
        createADInfo(baseAdConfig);

        // adsSlotid is read after createADInfo. An empty app id or slot id fails the load with
        // 500302 before any SDK work.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }

        LxInitManager.getInstance().initSDK(context.getApplicationContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd();
            }
        });

    }

    private void loadAd() {
        showLog(TAG, "---mubixSlotId：" + adsSlotid);
        // mContext is the context given to loadInterstitalAd and must be an Activity. Otherwise
        // the cast throws inside the init Runnable's try block, and the manager reports it to
        // loadListener as an init failure.
        interstitial = new LXInterstitial((Activity) mContext, adsSlotid, new LXInterActionListener() {
            @Override
            public void onClicked() {
                showLog(TAG, "onClicked：");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onClosed() {
                showLog(TAG, "onClosed：");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onError(LXError lxError) {
                // A null error object is dropped, so no failure reaches loadListener. Otherwise
                // the SDK code and message travel as the detail of a -1000 no-fill error.
                if (lxError != null) {
                    showLog(TAG, "onResourceLoadFail：" + lxError.getErrorMessage());
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", lxError.getErrorCode() + "", lxError.getErrorMessage()).withAdInfo(absUbixInfo));
                    }
                }
            }

            @Override
            public void onExposure() {
                showLog(TAG, "onAdShow：");
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            @Override
            public void onReceive() {
                // Receiving the ad is what marks the load as successful for the framework.
                showLog(TAG, "onReceive：");
                if (loadListener != null) {
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

        });
        interstitial.load();
    }

    @Override
    public void show(final Activity activity) {
        // The activity passed in is only checked for being alive. The SDK shows the ad on the
        // Activity captured at load time.
        if(interstitial != null && activity   != null && !activity.isFinishing())
        {
            interstitial.show();
        }
    }
}
