/*
 * Rewarded-video adapter for the LX SDK. loadRewardAd builds the ad info, checks appId and
 * adsSlotid, and initialises the SDK through LxInitManager with the application context. On
 * success, loadAd creates an LXReward with a listener and starts loading. The listener turns each
 * SDK callback into a loadListener or eventListener call that carries absUbixInfo. show plays the
 * loaded ad and destory frees it; both do nothing while reward is null.
 */
package com.zaltelio.network.lenovo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXReward;
import com.lenovo.sdk.open.LXRewardActionListener;
import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

public class LxRewardAdapter extends UMNCustomRewardAdapter {

    public final String TAG = customTag + LxInitManager.getName();

    /**
     * Created in loadAd, so it stays null until initialisation has succeeded.
     */
    public LXReward reward;


    @Override
    public void destory() {
        if (reward != null) {
            reward.onDestroy();
        }
    }


    @Override
    public void loadRewardAd(Context context, BaseAdConfig baseAdConfig) {
        this.mContext = context;
        // Runs before the check so that absUbixInfo exists for the error reported below.
        createADInfo(baseAdConfig);


        // If either value is empty, the load stops with error 500302 before any SDK
        // initialisation.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }

        // Initialisation takes the application context, while mContext keeps the original context
        // for LXReward.
        LxInitManager.getInstance().initSDK(context.getApplicationContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(absUbixInfo));
                }
            }
        });

    }

    public void loadAd() {
        showLog(TAG, "SlotId: " + adsSlotid);
        // mContext is cast to Activity, so a context that is not an Activity throws a
        // ClassCastException here.
        reward = new LXReward((Activity) mContext, adsSlotid, new LXRewardActionListener() {
            @Override
            public void onAdLoaded() {
                if (loadListener != null) {
                    showLog(TAG, "onVideoLoadSuccess:");
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            @Override
            public void onAdFailed(LXError lxError) {
                if (loadListener != null) {
                    showLog(TAG, "onAdFailed : " + lxError.getErrorMessage());
                    // The numeric SDK error code is turned into a string by concatenating an empty
                    // string, for example 40001 becomes "40001".
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", lxError.getErrorCode() + "", lxError.getErrorMessage()).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onAdExposed() {
                showLog(TAG, "onAdShow:");
                if (eventListener != null) {
                    // The SDK exposure event is reported as the start of video playback.
                    eventListener.onVideoPlayStart(absUbixInfo);
                }
            }

            @Override
            public void onRewards() {
                showLog(TAG, "onRewards:");
                if (eventListener != null) {
                    // The SDK reward callback is passed on as reward verification.
                    eventListener.onRewardVerify(absUbixInfo);
                }

            }

            @Override
            public void onVideoComplete() {
                showLog(TAG, "onVideoComplete:");
                if (eventListener != null) {
                    eventListener.onVideoPlayComplete(absUbixInfo);
                }
            }

            @Override
            public void onAdError(LXError lxError) {
                showLog(TAG, "onAdError :");
                if (eventListener != null) {
                    // A show error is only reported when the SDK supplies an error object; a null
                    // error produces no callback.
                    if (lxError != null) {
                        eventListener.onShowError(new AdError2("-1001", "展示失败", lxError.getErrorCode() + "", lxError.getErrorMessage() + "").withAdInfo(absUbixInfo));
                    }
                }
            }

            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClicked:");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onAdClosed() {
                showLog(TAG, "onAdClosed:");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }
        });
        // Loading starts right after construction, and its result arrives only through the
        // listener above.
        reward.loadAd();

    }

    @Override
    public void show(Activity activity) {
        if (reward != null) {
            // The SDK shows the ad from the Activity it was built with, so the activity argument
            // is not used.
            reward.showAd();
        }
    }
}
