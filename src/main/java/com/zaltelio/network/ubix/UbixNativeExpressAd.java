/*
 * Adapts the SDK's template feed ad, which renders its own view, to the framework's native ad
 * type. An Activity is taken from the params map entry native_express_activity, or from the
 * constructor context when that is an Activity, which takes precedence. loadAd fails at once
 * without an Activity. On success, the SDK view is stored for getAdMediaView and a bid price is
 * recorded for bidding slots. SDK events are forwarded to the notify methods, and onAdLoaded
 * receives nativeInfo with this adapter as its only ad.
 */
package com.zaltelio.network.ubix;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evvolin.AdParams;
import com.evvolin.view.feed.IUbixFeedAd;
import com.evvolin.view.feed.UbixFeed;
import com.evvolin.view.feed.UbixFeedActionListener;
import com.evvolin.view.feed.UbixFeedLoadListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.core.utils.error.AdError2;

import java.util.ArrayList;

public class UbixNativeExpressAd extends UMNCustomNativeAd {
    public final String TAG = "-----" + UbixNativeExpressAd.class.getSimpleName();
    public Activity activity;
    public AdParams adParams;
    /**
     * Null until a load succeeds; getAdMediaView returns it as is.
     */
    public View mediaView;

    public UbixNativeExpressAd(Context context, UMNNativeParams umnNativeParams, String requestId, NativeAdData nativeInfo) {
        // The request id becomes the SDK placement id.
        adParams = new AdParams.Builder().setPlacementId(requestId).build();
        // This runs before the context check below, so an Activity context overrides one taken
        // from the map.
        parseConfig(umnNativeParams);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    private void parseConfig(UMNNativeParams umnNativeParams) {
        if (null != umnNativeParams.map) {
            try {
                if (umnNativeParams.map.containsKey("native_express_activity")) {
                    // A map value that is not an Activity throws ClassCastException here. The
                    // exception is caught, and activity stays null.
                    activity = (Activity) umnNativeParams.map.get("native_express_activity");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // With the reference cleared, a later loadAd call takes the activity is null branch
        // instead of loading.
        if (null != activity) {
            activity = null;
        }
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... object) {
        try {
            return mediaView;
        } catch (Exception e) {
            return null;
        }
    }

    public void loadAd(NativeAdData nativeInfo, AdLoadCallback loadListener) {
        if (null != activity) {
            new UbixFeed(activity, adParams, new UbixFeedLoadListener() {
                @Override
                public void loadSucess(IUbixFeedAd iUbixFeedAd) {
                    mediaView = iUbixFeedAd.getView();
                    showLog(TAG, "loadSucess");
                    ArrayList nativeAdList = new ArrayList<>();
                    nativeAdList.add(UbixNativeExpressAd.this);
                    nativeInfo.ads = nativeAdList;
                    // bidType 1 marks a bidding slot. If the price has a fraction, the int cast
                    // truncates it; for example, 12.9 is recorded as 12.
                    if (nativeInfo.getBaseAdConfig().mSdkConfig.bidType == 1) {
                        showLog(TAG, "price:" + iUbixFeedAd.getBidPrice());
                        nativeInfo.setBiddingEcpm((int) iUbixFeedAd.getBidPrice());
                    }
                    // The action listener is attached when the load succeeds, before onAdLoaded is
                    // called, so exposure, clicks and closes after the view is shown are
                    // forwarded.
                    iUbixFeedAd.setUbixFeedActionListener(new UbixFeedActionListener() {
                        @Override
                        public void onAdShow() {
                            showLog(TAG, "onAdShow");
                            notifyAdExposure();
                        }

                        @Override
                        public void onAdItemClick() {
                            showLog(TAG, "onAdItemClick");
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            showLog(TAG, "onAdClosed");
                            notifyAdDislikeClick();
                        }
                    });

                    if (null != loadListener) {
                        // Success goes straight to the listener passed in; the listener is not
                        // stored on this object.
                        loadListener.onAdLoaded(nativeInfo);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    showLog(TAG, " onFailure " + msg);
                    if (null != loadListener) {
                        loadListener.onNoAdError(new AdError2("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", code + "", msg).withAdInfo(nativeInfo));
                    }
                }
            }).load();
        } else {
            showLog(TAG, " onError activity is null");
            if (null != loadListener) {
                // A missing Activity is reported as the same no-fill error as an SDK failure, with
                // local code -9009 in place of an SDK code.
                loadListener.onNoAdError(new AdError2("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", "-9009", "activity is null").withAdInfo(nativeInfo));
            }
        }
    }
}
