/*
 * Loads and shows Mintegral rewarded videos for the mediation layer. loadRewardAd checks the app
 * id and slot and initialises the SDK with the application context. On success it either fetches a
 * bid token (bidType 1) and builds a bid handler in loadBidAd, or builds a plain handler in
 * loadAd. Both handlers map SDK events to listener calls the same way: load results go to
 * loadListener, and playback, close, end card and clicks go to eventListener. show plays whichever
 * handler was created.
 */
package com.zaltelio.network.mtg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

public class MintegralRewardAdapter extends UMNCustomRewardAdapter {

    /**
     * Set by loadAd and loadBidAd respectively. show plays each one that is non-null.
     */
    public MBRewardVideoHandler rewardVideoHandler;
    public MBBidRewardVideoHandler bidRewardVideoHandler;
    public final String TAG = customTag + MintegralInitManager.getName();

    @Override
    public void loadRewardAd(Context context, BaseAdConfig baseConfig) {
        createADInfo(baseConfig);
        // An empty app id or slot fails with code 500302 before init, and no handler is created.
        if (TextUtils.isEmpty(baseConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }
        // Init uses the application context, while both handlers are built with mContext from the
        // base class.
        MintegralInitManager.getInstance().initSDK(context.getApplicationContext(), baseConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                // bidding mode: fetch a bid token first, then load with it
                if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                    // A token is fetched only in bidding mode. An empty token ends the load with
                    // code 500302, and loadBidAd is never called in that case.
                    BidTokenUtil.getBidToken(adsSlotid, MintegralInitManager.getDealId(), new BidTokenUtil.BidResponsedListener() {
                        @Override
                        public void getBidResponsed(BidResponsed bidResponsed) {
                            if (!TextUtils.isEmpty(bidResponsed.getBidToken())) {
                                loadBidAd(bidResponsed);
                            } else {
                                if (loadListener != null) {
                                    loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "获取bidToken 失败").withAdInfo(absUbixInfo));
                                }
                            }
                        }
                    });
                } else {
                    loadAd();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "初始化失败 " + error.getMessage()).withAdInfo(absUbixInfo));
                }
            }
        });
    }

    private void loadBidAd(BidResponsed bidResponsed) {
        bidRewardVideoHandler = new MBBidRewardVideoHandler(mContext, adsSlotid, MintegralInitManager.getDealId());
        // When isMute is true, 1 is passed; otherwise 2.
        bidRewardVideoHandler.playVideoMute(isMute ? 1 : 2);
        bidRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                // Only logs. The load is reported as done in onVideoLoadSuccess, once the video
                // itself is ready.
                showLog(TAG, "bid onLoadSuccess : " + bidRewardVideoHandler.isBidReady());
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                if (loadListener != null) {
                    showLog(TAG, "bid onVideoLoadSuccess : " + bidRewardVideoHandler.isBidReady());
                    if (!TextUtils.isEmpty(bidResponsed.getBidToken())){
                        // The price from the bid response is set as the bidding eCPM on
                        // absUbixInfo before onAdLoaded, so the caller sees it together with the
                        // loaded ad.
                        absUbixInfo.setBiddingEcpm(BidTokenUtil.getPrice(bidResponsed.getPrice(),mBaseAdConfig));
                    }
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                if (loadListener != null) {
                    showLog(TAG, "bid onVideoLoadFail: " + s);
                    // A video load failure maps to code -1000, with the SDK's message used both as
                    // the secondary code and as the detail.
                    loadListener.onNoAdError(
                            new AdError2("-1000",
                                    "没有广告填充", "" + s, s
                            ).withAdInfo(absUbixInfo)
                    );
                }

            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                showLog(TAG, "-----onShowFail");
                if (eventListener != null) {
                    // A show failure maps to code -1001, with the SDK's message as the detail.
                    eventListener.onShowError(
                            new AdError2("-1001",
                                    "展示失败", "-1001", s
                            ).withAdInfo(absUbixInfo)
                    );
                }
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                showLog(TAG, "-----onAdShow");
                if (eventListener != null) {
                    eventListener.onVideoPlayStart(absUbixInfo);
                }
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                showLog(TAG, "-----onAdClose");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                showLog(TAG, "-----onVideoComplete");
                if (eventListener != null) {
                    eventListener.onVideoPlayComplete(absUbixInfo);
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                showLog(TAG, "-----onEndcardShow");
                if (eventListener != null) {
                    // Showing the end card is what triggers onRewardVerify. onAdClose reports only
                    // the dismissal and does not read RewardInfo.
                    eventListener.onRewardVerify(absUbixInfo);
                }
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                showLog(TAG, "-----onVideoAdClicked");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }
        });
        // The listener is attached before loadFromBid starts the load, so the load callbacks find
        // it in place.
        bidRewardVideoHandler.loadFromBid(bidResponsed.getBidToken());
    }

    /**
     * Path without bidding. It mirrors loadBidAd but loads with load() and never sets a bidding
     * eCPM, so the listener mapping must be kept in step with loadBidAd.
     */
    public void loadAd() {
        showLog(TAG, "SlotId:" + adsSlotid);
        rewardVideoHandler = new MBRewardVideoHandler(mContext, adsSlotid, MintegralInitManager.getDealId());
        rewardVideoHandler.playVideoMute(isMute ? 1 : 2);
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                showLog(TAG, "onLoadSuccess:");
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                if (loadListener != null) {
                    showLog(TAG, "onVideoLoadSuccess:");
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                if (loadListener != null) {
                    showLog(TAG, "onVideoLoadFail: " + s);
                    loadListener.onNoAdError(
                            new AdError2("-1000",
                                    "没有广告填充", "" + s, s
                            ).withAdInfo(absUbixInfo)
                    );
                }

            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                if (eventListener != null) {
                    eventListener.onShowError(
                            new AdError2("-1001",
                                    "展示失败", "-1001", s
                            ).withAdInfo(absUbixInfo)
                    );
                }
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                showLog(TAG, "onAdShow:");
                if (eventListener != null) {
                    eventListener.onVideoPlayStart(absUbixInfo);
                }
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                showLog(TAG, "onAdClose:");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                showLog(TAG, "onVideoComplete:");
                if (eventListener != null) {
                    eventListener.onVideoPlayComplete(absUbixInfo);
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                showLog(TAG, "onEndcardShow:");
                if (eventListener != null) {
                    // As on the bid path, the reward is reported when the end card shows, not when
                    // the ad closes.
                    eventListener.onRewardVerify(absUbixInfo);
                }
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                showLog(TAG, "onVideoAdClicked:");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }
        });
        rewardVideoHandler.load();
    }

    /**
     * The activity argument is not used. Each handler that exists is played, the bid handler
     * through showFromBid.
     */
    @Override
    public void show(Activity activity) {
        if (rewardVideoHandler != null) {
            rewardVideoHandler.show();
        }
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.showFromBid();
        }
    }

    @Override
    public void destory() {
    }
}
