/*
 * Loads and shows a full-screen interstitial through the MBridge SDK for the base interstitial
 * adapter. loadInterstitalAd checks the app id and slot id, initializes the SDK through
 * MintegralInitManager, and then picks a path: when bidType is 1 it fetches a bid token through
 * BidTokenUtil and calls loadBidAd, otherwise it calls loadAd. Each path creates its own handler
 * and turns SDK callbacks into loadListener calls for the load result and eventListener calls for
 * show, click and dismiss, all carrying absUbixInfo. show plays whichever handler exists and
 * reports ready, so it only has an effect after a load has succeeded.
 */
package com.zaltelio.network.mtg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

public class MintegralInterstitalAdapter extends UMNCustomInterstitalAdapter {

    public final String TAG = customTag + MintegralInitManager.getName();

    /**
     * Set only by the non-bidding path; show checks it independently of the bid handler.
     */
    public MBNewInterstitialHandler interstitialHandler;
    /**
     * Set only by the bidding path, after a non-empty bid token has been obtained.
     */
    public MBBidInterstitialVideoHandler bidInterstitialVideoHandler;

    @Override
    public void loadInterstitalAd(final Context context, BaseAdConfig adConfig) {
        // Kept in a field because loadAd and loadBidAd run later from SDK callbacks and build
        // their handlers from this context.
        mContext = context;
        //初始化基类数据
        createADInfo(adConfig);

        // If the app id or the slot id is empty, the load stops before SDK init and reports error
        // 500302; no handler is created, so a later show does nothing.
        if (TextUtils.isEmpty(adConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "appid或 slotid 为空")
                        .withAdInfo(absUbixInfo));
            }
            return;
        }

        //初始化
        MintegralInitManager.getInstance().initSDK(context.getApplicationContext(), adConfig, new InitCallback() {
            @Override
            public void onError(Throwable error) {

                // Init failure uses the same 500302 code; string concatenation turns a null
                // message into the text "null" rather than throwing.
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "初始化失败 " + error.getMessage())
                            .withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onSuccess() {

                // A bidType of 1 selects header bidding; any other value goes straight to a plain
                // waterfall load.
                if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                    BidTokenUtil.getBidToken(adsSlotid, MintegralInitManager.getDealId(), new BidTokenUtil.BidResponsedListener() {
                        @Override
                        public void getBidResponsed(BidResponsed bidResponsed) {

                            // Only a non-empty token continues to loadBidAd; an empty one ends the
                            // load with a 500302 no-ad error.
                            if (!TextUtils.isEmpty(bidResponsed.getBidToken())) {
                                loadBidAd(bidResponsed);
                            } else {
                                if (loadListener != null) {
                                    loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "获取bidToken 失败")
                                            .withAdInfo(absUbixInfo));
                                }
                            }

                        }
                    });
                } else {
                    loadAd();

                }
            }
        });


    }

    private void loadAd() {

        showLog(TAG, "---mubixSlotId：" + adsSlotid + " " + MintegralInitManager.getDealId());
        // The handler is keyed by the slot id and the deal id that MintegralInitManager supplies,
        // the same pair logged above.
        interstitialHandler = new MBNewInterstitialHandler(mContext, adsSlotid, MintegralInitManager.getDealId());
        // Passes 1 when isMute is true and 2 otherwise.
        interstitialHandler.playVideoMute(isMute ? 1 : 2);
        interstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            /**
             * Interstitial Video Ad Clicked
             */
            @Override
            public void onAdClicked(MBridgeIds ids) {

                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }

            }

            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo info) {

                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo info) {

            }

            @Override
            public void onAdShow(MBridgeIds ids) {
                showLog(TAG, "onAdShow：");
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds ids) {

            }

            @Override
            public void onLoadCampaignSuccess(MBridgeIds ids) {
                // Only logged; the load is reported to loadListener when onResourceLoadSuccess
                // fires, not here.
                showLog(TAG, "onLoadCampaignSuccess：");
            }

            /**
             * Resource load Fail
             *
             * @param s
             */
            @Override
            public void onResourceLoadFail(MBridgeIds ids, final String s) {

                showLog(TAG, "onResourceLoadFail：" + s);
                if (loadListener != null) {
                    // The SDK message s fills both detail fields; appending "" makes a null
                    // message print as "null".
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", s + "", s)
                            .withAdInfo(absUbixInfo));
                }
            }

            /**
             * Resource load success
             */
            @Override
            public void onResourceLoadSuccess(MBridgeIds ids) {
                showLog(TAG, "onResourceLoadSuccess：");
                if (loadListener != null) {
                    // This is the point where the non-bidding path reports the ad as loaded, so
                    // show can be called after it.
                    loadListener.onAdLoaded(absUbixInfo);
                }

            }

            @Override
            public void onShowFail(MBridgeIds ids, String s) {

            }

            @Override
            public void onVideoComplete(MBridgeIds ids) {

            }


        });

        // Request resources
        interstitialHandler.load();
    }

    /**
     * Mirrors loadAd but uses the bid handler and loads from the token in bidResponsed instead of
     * a plain request.
     */
    private void loadBidAd(final BidResponsed bidResponsed) {
        showLog(TAG, "---mubixSlotId：" + adsSlotid + " " + MintegralInitManager.getDealId());
        bidInterstitialVideoHandler = new MBBidInterstitialVideoHandler(mContext, adsSlotid, MintegralInitManager.getDealId());
        bidInterstitialVideoHandler.playVideoMute(isMute ? 1 : 2);
        bidInterstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds ids) {
                // Only logs readiness; the load is reported later, in onVideoLoadSuccess.
                showLog(TAG, "onLoadSuccess：" + bidInterstitialVideoHandler.isBidReady());
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds ids) {
                try {
                    showLog(TAG, "onVideoLoadSuccess：" + bidInterstitialVideoHandler.isBidReady() + " mubixExt: " + mBaseAdConfig.mSdkConfig.ext);
                    if (loadListener != null) {

                        if (!TextUtils.isEmpty(bidResponsed.getBidToken())) {
                            // The price is set on absUbixInfo before onAdLoaded, so the listener
                            // already sees the bidding eCPM when it is notified. The value comes
                            // from BidTokenUtil.getPrice, which combines the bid response price
                            // with the ad config.
                            absUbixInfo.setBiddingEcpm(BidTokenUtil.getPrice(bidResponsed.getPrice(), mBaseAdConfig));
                        }
                        loadListener.onAdLoaded(absUbixInfo);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds ids, final String errorMsg) {
                showLog(TAG, "onResourceLoadFail：" + errorMsg);
                if (loadListener != null) {
                    // Same no-fill error shape as the non-bidding path, with the SDK message as
                    // detail.
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", errorMsg + "", errorMsg)
                            .withAdInfo(absUbixInfo));
                }
            }

            /**
             * Interstitial Video ad show success
             */
            @Override
            public void onAdShow(MBridgeIds ids) {
                showLog(TAG, "onAdShow：");
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            /**
             * Interstitial Video ad show failed
             *
             * @param errMsg error reason
             */
            @Override
            public void onShowFail(MBridgeIds ids, final String errMsg) {

            }

            /**
             * Interstitial Video ad close
             */
            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                showLog(TAG, "onAdShow：");
                if (eventListener != null) {
                    // Close is reported as a dismiss, the same as in the non-bidding path.
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {

            }

            /**
             * Interstitial Video ad click
             */
            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                showLog(TAG, "onVideoAdClicked：");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            /**
             * Interstitial Video Ad playing completely callback
             */
            @Override
            public void onVideoComplete(MBridgeIds ids) {

            }

            @Override
            public void onEndcardShow(MBridgeIds ids) {

            }
        });

        // The listener is attached before this call, so load callbacks that follow the token
        // request reach it.
        bidInterstitialVideoHandler.loadFromBid(bidResponsed.getBidToken());

    }


    @Override
    public void show(Activity activity) {


        // The activity is only checked for being non-null and not finishing; neither handler
        // receives it. Each handler is checked on its own and must report ready before it is
        // shown.
        if (interstitialHandler != null && interstitialHandler.isReady() && activity != null && !activity.isFinishing()) {
            interstitialHandler.show();
        }

        if (bidInterstitialVideoHandler != null && bidInterstitialVideoHandler.isBidReady() && activity != null && !activity.isFinishing()) {
            bidInterstitialVideoHandler.showFromBid();
        }


    }

    @Override
    public void destory() {


    }
}
