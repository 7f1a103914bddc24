/*
 * Wraps the SDK's template (express) native ad so it can be returned as a UMNCustomNativeAd. The
 * constructor builds the NativeTempletAd with a dp size and a listener, but nothing is requested
 * until loadAd stores the callback and starts the request. When ads arrive, the first view is
 * rendered, and only a successful render puts this object into nativeAdData.ads and reports it as
 * loaded. Load and render failures are reported as errors, while show, click and close events go
 * out through the inherited notify methods. getAdMediaView and destroy work on the rendered view
 * kept in mNativeExpressADView.
 */
package com.zaltelio.network.oppo;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.utils.UiUtils;
import com.zaltelio.core.utils.error.AdError2;

import java.util.ArrayList;
import java.util.List;

public class OppoNativeExpressAd extends UMNCustomNativeAd {

    public static final String TAG = "----" + OppoNativeExpressAd.class.getSimpleName();
    public NativeTempletAd mNativeExpressAD;
    public INativeTempletAdView mNativeExpressADView;
    /**
     * Set by loadAd; every SDK callback checks it for null before reporting.
     */
    public AdLoadCallback innerListener;

    public OppoNativeExpressAd(final Context context, UMNNativeParams params, String posId, final NativeAdData nativeAdData) {

        // Sizes stay 0 unless the params give a positive pixel value, which UiUtils.pxToDp
        // converts to dp; for example, params.width 0 leaves width 0 in the NativeAdSize.
        int width = 0;
        int height = 0;
        if (params.width > 0) {
            width = UiUtils.pxToDp(params.width);
        }
        if (params.height > 0) {
            height = UiUtils.pxToDp(params.height);
        }
        showLog(TAG, "width:" + width + " height:" + height);
        NativeAdSize size = new NativeAdSize.Builder().setWidthInDp(width).setHeightInDp(height).build();
        mNativeExpressAD = new NativeTempletAd(context, posId, size, new INativeTempletAdListener() {
            @Override
            public void onAdSuccess(List<INativeTempletAdView> list) {
                // With an empty list nothing is rendered and no callback fires from here, so the
                // caller hears neither success nor failure.
                if (list.size() > 0) {
                    // Only the first returned view is used; any others are ignored.
                    INativeTempletAdView adView = list.get(0);
                    // biddingType 1: pass the returned price on for bidding
                    if (nativeAdData.getBaseAdConfig().mSdkConfig.bidType == 1) {
                        showLog(TAG, "price:" + adView.getECPM());
                        nativeAdData.setBiddingEcpm(adView.getECPM());
                    }
                    // The load is not reported yet; the outcome arrives in onRenderSuccess or
                    // onRenderFailed.
                    adView.render();
                }

            }

            @Override
            public void onRenderSuccess(INativeTempletAdView adView) {
                showLog(TAG, "onRenderSuccess");
                // Stored so that getAdMediaView can return it and destroy can release it.
                mNativeExpressADView = adView;
                // Replaces whatever was in nativeAdData.ads with a one-element list holding this
                // wrapper.
                List<UMNCustomNativeAd> ads = new ArrayList<>();
                ads.add(OppoNativeExpressAd.this);
                nativeAdData.ads = ads;
                if (innerListener != null) {
                    innerListener.onAdLoaded(nativeAdData);
                }
            }

            @Override
            public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
                if (innerListener != null) {
                    // Render failures use the fixed secondary code -1001 rather than anything from
                    // the SDK error.
                    innerListener.onNoAdError(new AdError2("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", "-1001", "\u5c55\u793a\u5931\u8d25").withAdInfo(nativeAdData));
                }
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                showLog(TAG, "express onError " + nativeAdError.getMsg());
                if (innerListener != null) {
                    // The SDK's numeric code becomes a string by concatenation; for example, code
                    // 40 gives "40".
                    innerListener.onNoAdError(new AdError2("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", "" + nativeAdError.getCode(), nativeAdError.getMsg()).withAdInfo(nativeAdData));
                }
            }

            @Override
            public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
                showLog(TAG, "onADClosed");
                // A close from the template view is reported as a dislike.
                notifyAdDislikeClick();
            }

            @Override
            public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
                showLog(TAG, "onADClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
                showLog(TAG, "onAdShow");
                notifyAdExposure();
            }
        });
    }

    @Override
    public View getAdMediaView(Object... object) {
        // Returns null until a render has succeeded.
        if (mNativeExpressADView != null) {
            return mNativeExpressADView.getAdView();
        }
        return null;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void destroy() {
        // Releases the rendered view before the ad object, and prints and swallows any exception
        // so that destroy does not throw.
        try {
            if (mNativeExpressADView != null) {
                mNativeExpressADView.destroy();

            }
            if (mNativeExpressAD != null) {
                mNativeExpressAD.destroyAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is stored before the request starts, so any SDK callback already finds it.
     */
    public void loadAd(AdLoadCallback loadCallback) {
        innerListener = loadCallback;
        mNativeExpressAD.loadAd();
    }

}
