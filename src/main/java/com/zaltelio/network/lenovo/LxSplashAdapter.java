/*
 * Splash adapter built on LXSplash. loadSplashAd builds splashInfo, stores the context, checks
 * appId and adsSlotid, and initialises the SDK through LxInitManager. loadAd then creates the
 * LXSplash and calls fetchOnly, so the ad loads without being shown. show later draws it into the
 * given container, and the listener passes the load result, exposure, click and dismiss on with
 * splashInfo. destory calls onDestroy on the SDK object when one exists.
 */
package com.zaltelio.network.lenovo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXSplash;
import com.lenovo.sdk.open.LXSplashActionListener;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.log.LogUtils2;

public class LxSplashAdapter extends UMNCustomSplashAdapter {
    public final String TAG = customTag + LxInitManager.getName();
    public LXSplash lxSplash;
    /**
     * Kept for LXSplash, which needs an Activity, and checked again in show.
     */
    public Context mContext;

    @Override
    public void destory() {
        if (lxSplash != null) {
            lxSplash.onDestroy();
        }
    }

    @Override
    public void loadSplashAd(final Context context, BaseAdConfig adConfig) {
        // Runs first so that every error path can attach splashInfo.
        createSplashInfo(adConfig);

        this.mContext = context;

        // If either value is empty, the load ends with error 500302 and the SDK is not
        // initialised.
        if (TextUtils.isEmpty(adConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
            return;
        }

        // Initialisation takes the application context, while the stored context is used for the
        // ad itself.
        LxInitManager.getInstance().initSDK(context.getApplicationContext(), adConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(splashInfo));
                }
            }
        });
    }

    private void loadAd() {

        showLog(TAG, "------loadAd id " + adsSlotid);

        // The stored context is cast to Activity, so any other kind of context throws a
        // ClassCastException here.
        lxSplash = new LXSplash((Activity) mContext, adsSlotid, new LXSplashActionListener() {
            @Override
            public void onAdLoaded() {
                showLog(TAG, "------onLoadSuccessed ");
                if (loadListener != null) {
                    loadListener.onAdLoaded(splashInfo);
                }

            }

            @Override
            public void onFailed(LXError lxError) {
                // When the error object is null, no failure callback is made at all.
                if (lxError != null) {
                    showLog(TAG, "------ onLoadFailed: " + lxError.getErrorMessage());
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", lxError.getErrorCode() + "", lxError.getErrorMessage()).withAdInfo(splashInfo));
                    }
                }
            }


            @Override
            public void onExposed() {
                showLog(TAG, "-----onExposed");
                if (eventListener != null) {
                    eventListener.onAdShow(splashInfo);
                }
            }

            @Override
            public void onPresented() {
                showLog(TAG, "------onPresented ");
                if (eventListener != null) {

                }


            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Countdown ticks are only logged.
                showLog(TAG, "-----onTick " + millisUntilFinished);
            }

            @Override
            public void onClicked() {
                showLog(TAG, "-----onClicked");
                if (eventListener != null) {
                    eventListener.onAdClick(splashInfo);
                }
            }

            @Override
            public void onDismiss() {
                showLog(TAG, "-----onDismiss");
                if (eventListener != null) {
                    eventListener.onAdDismiss(splashInfo);
                }
            }

        });

        // This loads the ad without displaying it; display happens later in show through showAd.
        lxSplash.fetchOnly();

    }

    @Override
    public void show(ViewGroup viewGroup) {
        // All three values are required; if any is missing, onShowError is raised with -1013 and
        // no ad info.
        if (lxSplash != null && viewGroup != null && mContext != null) {
            try {
                lxSplash.showAd(viewGroup);
            } catch (Throwable e) {
                // A throwable from showAd is logged only, and no show error reaches eventListener.
                LogUtils2.logException(e);
            }
        } else {
            if (eventListener != null) {
                eventListener.onShowError(new AdError2("-1013", "展示异常缺少参数"));
            }
        }

    }

}
