/*
 * Adapts the SDK's self-rendered native feed ad to the framework's custom native ad type. The
 * constructor stores the config and builds request parameters from the request id. loadAd fetches
 * a feed ad, copies its title, description and images into the inherited fields, and records a bid
 * price for bidding slots. It then hands this object back through nativeInfo.ads. After a
 * successful load, regist binds the ad to a caller-supplied container so the SDK's show, click and
 * close events reach the framework's notify methods.
 */
package com.zaltelio.network.ubix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.AdParams;
import com.evvolin.bean.NativeFeedBean;
import com.evvolin.view.nativead.IUbixNativeFeedAd;
import com.evvolin.view.nativead.NativeFeed;
import com.evvolin.view.nativead.NativeFeedActionListener;
import com.evvolin.view.nativead.NativeFeedLoadListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.core.utils.error.AdError2;

import java.util.ArrayList;

public class UbixNativeAd extends UMNCustomNativeAd {
    public final String TAG = "-----" + UbixNativeAd.class.getSimpleName();

    public Context context;
    public AdParams adParams;
    /**
     * Set only in the load success callback. regist does nothing while this is null, so it has
     * effect only after loadAd has succeeded.
     */
    public IUbixNativeFeedAd iUbixNativeFeedAd;

    public UbixNativeAd(Context context, UMNNativeParams umnNativeParams, String requestId, NativeAdData nativeInfo) {
        this.context = context;
        this.configInfo = nativeInfo;

        // The request id is used as the SDK placement id; umnNativeParams is not read.
        adParams = new AdParams.Builder().setPlacementId(requestId).build();
    }

    private void setAdData(NativeFeedBean nativeFeedBean) {
        setTitle(nativeFeedBean.title);
        setAdSource("Ubix");
        setDescriptionText(nativeFeedBean.description);
        // The first image becomes the main image. With a null or empty list no main image is set,
        // but the list is still passed on as is, null included.
        if (null != nativeFeedBean.imageList && nativeFeedBean.imageList.size() > 0) {
            setMainImageUrl(nativeFeedBean.imageList.get(0));
        }
        setImageUrlList(nativeFeedBean.imageList);
        setAdType("2");
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    public void loadAd(NativeAdData nativeInfo, AdLoadCallback loadListener) {
        // Kept in the inherited loadListener field so the failure callback below can report
        // through it.
        this.loadListener = loadListener;

        NativeFeed feed = new NativeFeed(context.getApplicationContext());
        feed.loadNativeFeedView(adParams, new NativeFeedLoadListener() {
            @Override
            public void onLoadSuccess(IUbixNativeFeedAd iUbixNativeFeedAd) {
                UbixNativeAd.this.iUbixNativeFeedAd = iUbixNativeFeedAd;
                setAdData(iUbixNativeFeedAd.getNativeFeedBean());
                // bidType 1 marks a bidding slot. If the price has a fraction, the int cast
                // truncates it; for example, 12.9 is recorded as 12.
                if (nativeInfo.getBaseAdConfig().mSdkConfig.bidType == 1) {
                    showLog(TAG, "price:" + iUbixNativeFeedAd.getBidPrice());
                    nativeInfo.setBiddingEcpm((int) iUbixNativeFeedAd.getBidPrice());
                }
                // The list always holds only this adapter, and it replaces whatever nativeInfo.ads
                // held before.
                ArrayList nativeAdList = new ArrayList<>();
                showLog(TAG, "onADLoaded");
                nativeAdList.add(UbixNativeAd.this);
                nativeInfo.ads = nativeAdList;
                loadCallback(false);
            }

            @Override
            public void onFailure(int code, String msg) {
                showLog(TAG, " onFailure " + msg);
                if (null != loadListener) {
                    // Any SDK failure is reported as a no-fill error with framework code -1000.
                    // The error carries the SDK's own code and message.
                    loadListener.onNoAdError(new AdError2("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", code + "", msg).withAdInfo(nativeInfo));
                }
            }
        });
    }

    @Override
    public void regist(ViewGroup container, UMNNativeExtraInfo umnNativeExtraInfo) {
        // Calls made before a successful load are ignored.
        if (null != iUbixNativeFeedAd) {
            ArrayList<View> clickViews = new ArrayList<>();
            ArrayList<View> closeViews = new ArrayList<>();
            // A null click list or close view leaves the matching list empty, so the SDK always
            // receives non-null lists. umnNativeExtraInfo itself must not be null.
            if (null != umnNativeExtraInfo.getClickViewList()) {
                clickViews.addAll(umnNativeExtraInfo.getClickViewList());
            }
            if (null != umnNativeExtraInfo.getCloseView()) {
                closeViews.add(umnNativeExtraInfo.getCloseView());
            }
            iUbixNativeFeedAd.registerNativeView(container, clickViews, closeViews, new NativeFeedActionListener() {
                @Override
                public void onAdShow() {
                    showLog(TAG, "onAdShow");
                    notifyAdExposure();
                }

                @Override
                public void onClick() {
                    showLog(TAG, "onClick");
                    notifyAdClicked();
                }

                @Override
                public void onClose() {
                    showLog(TAG, "onClose");
                    // Closing the ad is reported to the framework as a dislike click.
                    notifyAdDislikeClick();
                }
            });
        }
    }
}
