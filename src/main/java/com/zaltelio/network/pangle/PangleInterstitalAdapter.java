/*
 * Loads and shows a full-screen interstitial through the Pangle SDK (TTAdSdk) and forwards its
 * results to loadListener and eventListener. loadInterstitalAd stores the context, builds
 * absUbixInfo and checks the app and slot ids. It then initialises the SDK through
 * PangleInitManager, whose success callback runs loadAd. loadAd works out the ad size from the
 * developer params and requests one full-screen video ad, and the loaded ad is kept in
 * ttFullScreenVideoAd. show attaches the interaction listener and plays that ad, so it does
 * nothing until a load has succeeded.
 */
package com.zaltelio.network.pangle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.UiUtils;

public class PangleInterstitalAdapter extends UMNCustomInterstitalAdapter {
    public final String TAG = customTag + PangleInitManager.getInstance().getName();
    /**
     * Written only by the load callback and read by show; null means no ad is ready.
     */
    public TTFullScreenVideoAd ttFullScreenVideoAd;

    @Override
    public void loadInterstitalAd(final Context context, BaseAdConfig baseAdConfig) {
        // Kept so that loadAd, which runs later from the init callback, can measure the screen and
        // create the TTAdNative.
        this.mContext = context;
        showLog(TAG, "loadInterstitalAd mubixSlotId: " + this.adsSlotid);
        createADInfo(baseAdConfig);
        // Checks adsSlotid, not mSdkConfig.slotId, and counts both null and "" as empty.
        if (!TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) && !TextUtils.isEmpty(this.adsSlotid)) {
            // Init uses the application context from AppContextHolder, not the context passed in.
            PangleInitManager.getInstance().initSDK(AppContextHolder.getApplicationContext(), baseAdConfig, new InitCallback() {
                @Override
                public void onSuccess() {
                    loadAd();
                }

                @Override
                public void onError(Throwable throwable) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("500302", PangleInitManager.getInstance().getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(absUbixInfo));
                    }
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", PangleInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
        }
    }

    private void loadAd() {
        showLog(TAG, "---SlotId:" + adsSlotid);
        // devConfig must be a UMNInterstitalParams, since this cast has no check or catch around
        // it.
        mParams = (UMNInterstitalParams) mBaseAdConfig.devConfig;

        int width = mParams.width;
        // A width of 0 means unset. The screen width is then fetched and passed through
        // UiUtils.pxToDp.
        if (width == 0) {
            width = UiUtils.getScreenWidthPx(mContext);
            width = UiUtils.pxToDp(width);
        }

        int height = mParams.height;
        // A height of 0 also falls back to the screen height, taken straight from
        // getScreenHeightPx.
        if (height == 0) {
            height = UiUtils.getScreenHeightPx(mContext);
        }

        // Asks for exactly one ad with PRELOAD load type and passes the computed width and height
        // as the accepted express size.
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(adsSlotid)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setExpressViewAcceptedSize(width, height)
                .build();

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = ttAdManager.createAdNative(mContext);
        mTTAdNative.loadFullScreenVideoAd(adslot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                showLog(TAG, "onError " + errMsg);
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", errCode + "", PangleInitManager.getInstance().getName() + errMsg).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                showLog(TAG, "onAdLoaded ");
                // The outer-class qualifier is needed because the callback parameter has the same
                // name as the field.
                PangleInterstitalAdapter.this.ttFullScreenVideoAd = ttFullScreenVideoAd;
                if (loadListener != null) {
                    if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                        try {
                            // With bidType 1, the "price" entry of the media extra info is turned
                            // into text and parsed by getIntegerValue. If the entry is missing or
                            // parsing throws, the exception is swallowed and no bidding eCPM is
                            // set.
                            String price = ttFullScreenVideoAd.getMediaExtraInfo().get("price").toString();
                            int p = getIntegerValue(price);
                            showLog(TAG, "price:" + p);
                            absUbixInfo.setBiddingEcpm(p);
                        } catch (Exception e) {

                        }
                    }
                    // Reported once the ad object arrives, whether or not a price was read,
                    // without waiting for the cache callbacks below.
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }


            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }


    @Override
    public void show(Activity mActivity) {
        // A null or finishing Activity returns at once and raises no show error.
        if (mActivity == null || mActivity.isFinishing()) return;
        if (ttFullScreenVideoAd != null) {
            // The listener is attached just before each show call, so a second show replaces the
            // earlier listener.
            setInteractionListener();
            ttFullScreenVideoAd.showFullScreenVideoAd(mActivity);
        }
    }

    private void setInteractionListener() {
        // Maps show, video-bar click and close to onAdShow, onAdClick and onAdDismiss; completion
        // and skip are not passed on.
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                showLog(TAG, "Callback --> FullVideoAd show");
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                showLog(TAG, "Callback --> FullVideoAd onAdVideoBarClick");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onAdClose() {
                showLog(TAG, "Callback --> FullVideoAd onAdClose");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    @Override
    public void destory() {

    }
}
