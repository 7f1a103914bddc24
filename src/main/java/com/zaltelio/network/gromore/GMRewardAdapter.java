/*
 * Connects the GroMore mediation SDK's rewarded video to the custom reward adapter contract.
 * loadRewardAd checks the ids, initializes the SDK through GMInitManager, and on success
 * loadGroMoreConfig either calls loadAd at once or registers mSettingConfigCallback so that loadAd
 * runs once the SDK config arrives. loadAd builds a GMRewardAd on the Activity context and
 * attaches a listener that forwards show, click, close, completion, reward and error events to
 * eventListener. It then requests the ad, and a successful cache is reported to loadListener. show
 * plays the loaded ad, and destory releases it and unregisters the config callback.
 */
package com.zaltelio.network.gromore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.zaltelio.adtype.reward.api.UMNRewardParams;
import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.common.adapter.AdapterConstants;
import com.zaltelio.core.utils.error.AdError2;

public class GMRewardAdapter extends UMNCustomRewardAdapter {
    /**
     * Log tag made of the inherited customTag and the network name from GMInitManager, shared by
     * all listener callbacks below.
     */
    public final String tags;
    /**
     * Created by loadAd and null until then, which is why show and destory check it before use.
     */
    public GMRewardAd mGMRewardAd;

    public GMRewardAdapter() {
        tags = customTag + GMInitManager.getInstance().getName();
    }

    /**
     * Registered only when the SDK config is not yet loaded; when the SDK later calls configLoad,
     * the same loadAd path runs as in the direct case.
     */
    public GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            showLog(AdapterConstants.TAG, "load ad 在config 回调中加载广告");
            loadAd();
        }
    };

    @SuppressLint("WrongConstant")
    private void loadAd() {

        // GMRewardAd takes an Activity, so a null or non-Activity context ends the load with code
        // -1016 before any SDK object is built.
        if (mContext == null || !(mContext instanceof Activity)) {
            loadListener.onNoAdError(new AdError2("-1016", GMInitManager.getInstance().getName() + " context 不能转换为activity").withAdInfo(absUbixInfo));
            return;
        }

        mGMRewardAd = new GMRewardAd((Activity) mContext, mBaseAdConfig.mSdkConfig.slotId);

        // Precondition: devConfig must be a UMNRewardParams, otherwise this cast throws; it
        // supplies the orientation for the slot.
        UMNRewardParams rewardParams = (UMNRewardParams) mBaseAdConfig.devConfig;

        // Slot uses a non-SurfaceView player, mutes according to isMute and asks the SDK for bid
        // notifications.
        GMAdSlotRewardVideo rewardAdSlot = new GMAdSlotRewardVideo.Builder().setUseSurfaceView(false)
                .setMuted(isMute)
                .setOrientation(rewardParams.orientation)
                .setBidNotify(true).build();

        // Every callback checks eventListener for null, so events arriving with no listener are
        // only logged.
        mGMRewardAd.setRewardAdListener(new GMRewardedAdListener() {
            //广告激励验证回调
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                showLog(tags, "onReward");
                if (eventListener != null)
                    eventListener.onRewardVerify(absUbixInfo);

            }

            //广告展示回调
            @Override
            public void onRewardedAdShow() {
                showLog(tags, "onRewardedAdShow");
                if (eventListener != null) {
                    try {
                        // The show price is a string parsed to double and truncated to int, e.g.
                        // "123.9" becomes 123; a null or unparsable string throws, the catch only
                        // logs, and onVideoPlayStart below still fires.
                        if (mGMRewardAd.getShowEcpm() != null) {
                            String ecpm = mGMRewardAd.getShowEcpm().getPreEcpm();
                            double price = Double.parseDouble(ecpm);
                            showLog(AdapterConstants.TAG, "price:" + price);
                            absUbixInfo.setShowEcpm((int) price);
                        }
                    } catch (Exception e) {
                        showLog(AdapterConstants.TAG, "获取展示价格失败");
                    }

                    // The SDK's show event is reported to the listener as the start of video
                    // playback.
                    eventListener.onVideoPlayStart(absUbixInfo);
                }
            }

            //广告点击回调
            @Override
            public void onRewardClick() {
                showLog(tags, "onRewardClick");
                if (eventListener != null)
                    eventListener.onAdClick(absUbixInfo);
            }

            //广告关闭回调
            @Override
            public void onRewardedAdClosed() {
                showLog(tags, "onRewardedAdClosed");
                if (eventListener != null)
                    eventListener.onAdDismiss(absUbixInfo);
            }

            @Override
            public void onVideoComplete() {
                showLog(tags, "onVideoComplete");
                if (eventListener != null)
                    eventListener.onVideoPlayComplete(absUbixInfo);
            }

            @Override
            public void onVideoError() {
                // Playback errors have no SDK error object, so the fixed code -1001 fills both the
                // adapter and network error fields.
                showLog(tags, "onVideoError");
                if (eventListener != null)
                    eventListener.onShowError(new AdError2("-1001", "展示失败", "-1001", "展示失败").withAdInfo(absUbixInfo));
            }

            //广告跳过回调
            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                showLog(tags, "onRewardedAdShowFail " + adError.message);
                // Unlike onVideoError, the SDK's own code and message (prefixed with the network
                // name) fill the network error fields.
                if (eventListener != null)
                    eventListener.onShowError(new AdError2("-1001", "展示失败", adError.code + "", GMInitManager.getInstance().getName() + adError.message).withAdInfo(absUbixInfo));
            }
        });

        // onRewardVideoAdLoad below only logs; readiness is reported from onRewardVideoCached,
        // once the video material is stored locally.
        mGMRewardAd.loadAd(rewardAdSlot, new GMRewardedAdLoadCallback() {
            //广告加载回调
            @Override
            public void onRewardVideoAdLoad() {
                showLog(tags, "onRewardVideoAdLoad");
            }

            //广告视频素材加载到本地回调
            @Override
            public void onRewardVideoCached() {
                // This outer try also absorbs exceptions thrown by loadListener.onAdLoaded, so a
                // failing listener does not propagate into the SDK callback.
                try {
                    showLog(tags, "onRewardVideoCached");
                    if (loadListener != null) {
                        try {
                            // The bidding price is recorded only when bidType is 1; other bid
                            // types leave it unset. The same int truncation applies, e.g. "88.5"
                            // becomes 88.
                            if (mGMRewardAd.getBestEcpm() != null) {
                                if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                                    String ecpm = mGMRewardAd.getBestEcpm().getPreEcpm();
                                    double price = Double.parseDouble(ecpm);
                                    showLog(AdapterConstants.TAG, "price:" + price);
                                    absUbixInfo.setBiddingEcpm((int) price);
                                }
                            }
                        } catch (Exception e) {
                            showLog(AdapterConstants.TAG, "获取价格失败");
                        }
                        // Runs whether or not the price lookup succeeded, because that lookup has
                        // its own catch.
                        loadListener.onAdLoaded(absUbixInfo);

                    }
                } catch (Exception ignored) {

                }
            }

            //广告加载失败回调
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // getAdLoadInfoList adds the SDK's load details to the log to help trace a
                // no-fill.
                showLog(tags, "   onError code:" + adError.code + "  msg:" + adError.message + "   " + mGMRewardAd.getAdLoadInfoList().toString());
                // Every load failure maps to the adapter code -1000 (no fill), with the SDK code
                // kept as the network code.
                if (loadListener != null)
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", adError.code + "", GMInitManager.getInstance().getName() + adError.message).withAdInfo(absUbixInfo));
            }
        });
    }

    private void loadGroMoreConfig() {
        // Loads at once when the config is ready; otherwise the load waits for
        // mSettingConfigCallback.
        if (GMMediationAdSdk.configLoadSuccess()) {
            showLog(AdapterConstants.TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            showLog(AdapterConstants.TAG, "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    @Override
    public void destory() {
        // Both the destroy and the unregister share one try, and any exception is printed rather
        // than thrown to the caller.
        try {
            if (mGMRewardAd != null)
                mGMRewardAd.destroy();
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadRewardAd(Context context, BaseAdConfig baseAdConfig) {
        // The context is stored and createADInfo runs before the id check, so even the early error
        // below is sent with absUbixInfo.
        this.mContext = context;
        createADInfo(baseAdConfig);
        // An empty app id or slot id ends the request with 500302 without initializing the SDK.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", GMInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }
        // Init errors also report 500302, with the throwable's message appended; only a successful
        // init goes on to the config check.
        GMInitManager.getInstance().initSDK(context, baseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", GMInitManager.getInstance().getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadGroMoreConfig();
            }
        });

    }

    @Override
    public void show(Activity activity) {
        // Does nothing when no ad has been created yet or no activity is given; no error is
        // reported in that case.
        if (mGMRewardAd != null && activity != null) {
            mGMRewardAd.showRewardAd(activity);
        }
    }
}
