/*
 * Loads native ads from the Mintegral SDK for the mediation layer, in one of two forms.
 * loadCustomAd checks the app and slot ids, initialises the SDK through MintegralInitManager and
 * then calls loadAd. loadAd picks the self-rendered path (loadNative, which hands the work to
 * MintegralNativeAd) when adStyle is 1, and the template path (loadExpress) otherwise. On either
 * path a bidType of 1 means a bid token is first fetched through BidTokenUtil and the ad is loaded
 * with it, with the derived price kept in bidPrice; otherwise the ad loads directly. Results and
 * failures reach the caller only through loadListener, with nativeInfo attached.
 */
package com.zaltelio.network.mtg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

import java.util.ArrayList;

public class MintegralNativeAdapter extends UMNCustomNativeAdapter {
    /**
     * Template handler created by loadExpress. It is shared with the MintegralNativeExpressAd
     * passed to the listener, which later sizes it, shows it and tracks its events.
     */
    public MBNativeAdvancedHandler nativeAdExpress;

    /**
     * Saved before init so the deferred load paths can use it. loadExpress casts it to Activity,
     * so the template path needs an Activity context.
     */
    public Context context;

    /**
     * Stays 0 unless a bid response arrived, so a template load without bidding reports a bidding
     * eCPM of 0.
     */
    public int bidPrice = 0;

    public final String TAG = customTag + MintegralInitManager.getName();

    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseConfig, Object... object) {
        createNativeInfo(baseConfig);
        this.context = context;
        // An empty id or a null varargs array fails at once with code 500302, before the SDK is
        // touched. createNativeInfo runs first so the error can carry nativeInfo.
        if (TextUtils.isEmpty(baseConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseConfig.mSdkConfig.slotId) || object == null) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "appid或 slotid 为空").withAdInfo(nativeInfo));
            }
            return;
        }
        // Loading starts only from the init success callback. An init failure is reported with
        // code 500302 and the throwable's message.
        MintegralInitManager.getInstance().initSDK(context, baseConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onError(Throwable error) {
                if (loadListener != null) {
                    loadListener.onNoAdError(
                            new AdError2("500302", MintegralInitManager.getName() + "初始化失败 " + error.getMessage()).withAdInfo(nativeInfo)
                    );
                }
            }
        });
    }

    public void loadAd() {
        BaseDevConfig baseDevConfig = mBaseAdConfig.devConfig;
        // If devConfig is not UMNNativeParams, the method returns without calling loadListener, so
        // the caller gets no callback for this load.
        if (!(baseDevConfig instanceof UMNNativeParams)) {
            return;
        }
        UMNNativeParams devConfig = (UMNNativeParams) baseDevConfig;

        if (mBaseAdConfig == null || mBaseAdConfig.mSdkConfig == null) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "初始化失败 参数异常").withAdInfo(nativeInfo));
            }
            return;

        }

        // Example: adStyle 1 takes the self-rendered path; 0, 2 or any other value takes the
        // template path.
        if (devConfig.adStyle == 1) {
            loadNative();
        } else {
            loadExpress(devConfig);
        }
    }

    public void loadExpress(UMNNativeParams devConfig) {
        showLog(TAG, "------loadExpress: " + adsSlotid + " width: " + devConfig.width + " " + devConfig.height);
        nativeAdExpress = new MBNativeAdvancedHandler((Activity) context, adsSlotid, MintegralInitManager.getDealId());
        // The size comes from the developer params. The same height is also passed to
        // MintegralNativeExpressAd, which applies it to the ad view's layout params in regist.
        nativeAdExpress.setNativeViewSize(devConfig.width, devConfig.height);
        nativeAdExpress.setCloseButtonState(MBMultiStateEnum.positive);
        // This listener only serves the load. Once the ad is registered, MintegralNativeExpressAd
        // replaces it with a listener that reports impressions, clicks and close.
        nativeAdExpress.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                if (loadListener != null){
                    ArrayList list = new ArrayList<>();
                    // Each load yields one ad: the list holds a single wrapper around the shared
                    // handler.
                    list.add(new MintegralNativeExpressAd(nativeAdExpress, devConfig.height));
                    nativeInfo.ads = list;
                    if (loadListener != null) {
                        // Example: with bidType 0, bidPrice is still 0 here. In bidding mode it
                        // holds the value set from the bid response before loadByToken.
                        nativeInfo.setBiddingEcpm(bidPrice);
                        loadListener.onAdLoaded(nativeInfo);
                    }
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                showLog(TAG, "------onLoadFailed: " + s);
                if (loadListener != null) {
                    // An SDK load failure maps to code -1000, with the SDK's message kept as the
                    // detail.
                    loadListener.onNoAdError(new AdError2("-1000",
                            "没有广告填充", "-1000", s).withAdInfo(nativeInfo));
                }
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                showLog(TAG, "------onLogImpression: ");
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                showLog(TAG, "------onClick: ");
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onClose(MBridgeIds mBridgeIds) {
                showLog(TAG, "------onClose: ");
            }
        });


        // bidding mode: fetch a bid token first, then load with it
        if (mBaseAdConfig.mSdkConfig.bidType == 1) {
            BidTokenUtil.getBidToken(adsSlotid, MintegralInitManager.getDealId(), new BidTokenUtil.BidResponsedListener() {
                @Override
                public void getBidResponsed(BidResponsed bidResponsed) {
                    // An empty token ends the load with code 500302. The price is stored before
                    // loadByToken, so it is already set when onLoadSuccessed reads it.
                    if (!TextUtils.isEmpty(bidResponsed.getBidToken())) {
                        bidPrice = BidTokenUtil.getPrice(bidResponsed.getPrice(), mBaseAdConfig);
                        nativeAdExpress.loadByToken(bidResponsed.getBidToken());
                    } else {
                        if (loadListener != null) {
                            loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "获取bidToken 失败").withAdInfo(nativeInfo));
                        }
                    }

                }
            });

        } else {
            nativeAdExpress.load();
        }
    }

    /**
     * On the self-rendered path, creating, loading and listener calls are left to
     * MintegralNativeAd. The bidding variant passes the token and price; the plain variant passes
     * only the slot and deal id.
     */
    public void loadNative() {
        if (mBaseAdConfig.mSdkConfig.bidType == 1) {
            BidTokenUtil.getBidToken(adsSlotid, MintegralInitManager.getDealId(), new BidTokenUtil.BidResponsedListener() {
                @Override
                public void getBidResponsed(BidResponsed bidResponsed) {
                    if (!TextUtils.isEmpty(bidResponsed.getBidToken())) {
                        bidPrice = BidTokenUtil.getPrice(bidResponsed.getPrice(), mBaseAdConfig);
                        MintegralNativeAd mAd = new MintegralNativeAd(context, (UMNNativeParams) mBaseAdConfig.devConfig,
                                adsSlotid, MintegralInitManager.getDealId(), bidResponsed.getBidToken());
                        mAd.loadBidAd(nativeInfo, bidPrice, loadListener);
                    } else {
                        if (loadListener != null) {
                            loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "获取bidToken 失败").withAdInfo(nativeInfo));
                        }
                    }

                }
            });

        } else {
            MintegralNativeAd mAd = new MintegralNativeAd(context, (UMNNativeParams) mBaseAdConfig.devConfig,
                    adsSlotid, MintegralInitManager.getDealId());
            mAd.loadAd(nativeInfo, loadListener);
        }
    }
}
