/*
 * Adapts the MBridge splash SDK to the UMN custom splash adapter contract. loadSplashAd checks the
 * app id and adsSlotid, starts the SDK through MintegralInitManager, and then either fetches a bid
 * token with BidTokenUtil (bidType 1) or goes straight to loadAd. loadAd builds the
 * MBSplashHandler, sends load results to loadListener, preloads by token or plainly, and routes
 * show callbacks to eventListener. The handler and token kept in fields are what show and destory
 * later use, so show only works after loadAd has run.
 */
package com.zaltelio.network.mtg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.log.LogUtils2;

public class MintegralSplashAdapter extends UMNCustomSplashAdapter {
    public final String TAG = customTag + MintegralInitManager.getName();
    public Context mContext;
    public MBSplashHandler splashHandler;
    /**
     * Set only on the bidding path, after a non-empty bid token arrives; show passes it with the
     * container when it is non-empty.
     */
    public String token;

    private void loadAd(BidResponsed bidResponsed) {
        showLog(TAG, "------loadAd id " + adsSlotid + " getDealId: " + MintegralInitManager.getDealId());
        // The cast needs the context given to loadSplashAd to be an Activity, otherwise it throws
        // ClassCastException; initSDK, by contrast, receives the application context.
        splashHandler = new MBSplashHandler((Activity) mContext, adsSlotid, MintegralInitManager.getDealId());
        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String msg, int i) {
                showLog(TAG, "------ onLoadFailed: " + msg + " i: " + i);
                if (null != loadListener) {
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", i + "", msg).withAdInfo(splashInfo));
                }
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
                showLog(TAG, "------onLoadSuccessed isReady" + splashHandler.isReady());
                if (null != loadListener) {
                    // The bidding price is set only when bidType is 1 and a bid response exists;
                    // on the non-bidding path bidResponsed is null and no price is set.
                    if (mBaseAdConfig.mSdkConfig.bidType == 1 && null != bidResponsed) {
                        splashInfo.setBiddingEcpm(BidTokenUtil.getPrice(bidResponsed.getPrice(), mBaseAdConfig));
                    }
                    loadListener.onAdLoaded(splashInfo);
                }
            }

            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

            }
        });
        // A response with a non-empty token preloads that bid; a null response or an empty token
        // falls back to a plain preLoad.
        if (null != bidResponsed && !TextUtils.isEmpty(bidResponsed.getBidToken())) {//竞价
            showLog(TAG, "----bidtoken " + bidResponsed.getBidToken());
            splashHandler.preLoadByToken(bidResponsed.getBidToken());
        } else {//非竞价
            splashHandler.preLoad();
        }
        // Maps SDK show callbacks onto eventListener; the zoom-out callbacks do nothing and
        // onAdTick only logs the remaining value.
        splashHandler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowFailed(MBridgeIds mBridgeIds, String s) {
                showLog(TAG, "------ onShowFailed: " + s);
                if (null != eventListener) {
                    // Show failures carry code -1013 and, unlike the load errors, have no ad info
                    // attached.
                    eventListener.onShowError(new AdError2("-1013", "素材展示失败"));
                }
            }

            @Override
            public void onShowSuccessed(MBridgeIds mBridgeIds) {
                if (null != eventListener) {
                    eventListener.onAdShow(splashInfo);
                }
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                if (null != eventListener) {
                    eventListener.onAdClick(splashInfo);
                }
            }

            @Override
            public void onDismiss(MBridgeIds mBridgeIds, int i) {
                if (null != eventListener) {
                    eventListener.onAdDismiss(splashInfo);
                }
            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdTick(MBridgeIds mBridgeIds, long l) {
                showLog(TAG,"-----onAdTick "+l);
            }
        });
    }

    /**
     * 销毁广告对象
     */
    @Override
    public void destory() {
        // The handler is still null if init failed, the bid token was empty or the inputs were
        // rejected, so destory must tolerate that.
        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }

    @Override
    public void loadSplashAd(Context context, BaseAdConfig baseAdConfig) {
        createSplashInfo(baseAdConfig);
        mContext = context;
        // With an empty app id or slot id the load fails at once with code 500302, and the SDK is
        // never started.
        if (!TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) && !TextUtils.isEmpty(adsSlotid)) {
            MintegralInitManager.getInstance().initSDK(context.getApplicationContext(), baseAdConfig, new InitCallback() {
                @Override
                public void onError(Throwable th) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "初始化失败 " + th.getMessage()).withAdInfo(splashInfo));
                    }
                }

                @Override
                public void onSuccess() {
                    // With bidType 1 a bid token is fetched first, and loadAd runs only once it
                    // has arrived.
                    if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                        BidTokenUtil.getBidToken(adsSlotid, MintegralInitManager.getDealId(), new BidTokenUtil.BidResponsedListener() {
                            @Override
                            public void getBidResponsed(BidResponsed bidResponsed) {
                                // An empty token ends the load with a 500302 error; no handler is
                                // built, so a later show does nothing.
                                if (!TextUtils.isEmpty(bidResponsed.getBidToken())) {
                                    token = bidResponsed.getBidToken();
                                    loadAd(bidResponsed);
                                } else {
                                    if (loadListener != null) {
                                        loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "获取bidToken 失败").withAdInfo(splashInfo));
                                    }
                                }
                            }
                        });
                    } else {
                        loadAd(null);
                    }
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
        }
    }

    @Override
    public void show(ViewGroup container) {
        // show does nothing unless loadAd has built a handler and both container and context are
        // present; any Throwable from the SDK show is logged and not rethrown.
        if (null != splashHandler && null != container && null != mContext) {
            try {
                if (TextUtils.isEmpty(token)) {
                    splashHandler.show(container);
                } else {
                    splashHandler.show(container, token);
                }
            } catch (Throwable e) {
                LogUtils2.logException(e);
            }
        }
    }
}
