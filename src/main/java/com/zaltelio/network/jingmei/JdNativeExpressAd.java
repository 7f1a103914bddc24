/*
 * Wraps a template-rendered feed ad (JadFeed) for the host, where the SDK draws the view. The
 * constructor fixes a pixel size, optionally reshaped to a server aspect ratio, and builds
 * JadPlacementParams; loadAd then creates the JadFeed with the stored Activity and loads it. The
 * ad counts as loaded only once rendering succeeds: the rendered view is kept for getAdMediaView,
 * the object becomes the only entry of nativeInfo.ads, and onAdLoaded fires. Load or render
 * failures become onNoAdError, and click, dismiss and exposure events become the matching notify
 * calls.
 */
package com.zaltelio.network.jingmei;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.api.UMNAdConstant;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.utils.UiUtils;
import com.zaltelio.core.utils.error.AdError2;

import java.util.ArrayList;
import java.util.List;

public class JdNativeExpressAd extends UMNCustomNativeAd {
    public final String TAG = "-----" + JdNativeExpressAd.class.getSimpleName();

    public JadPlacementParams jadParams;
    /**
     * Passed to the SDK params; set from the map's close-hide entry, false otherwise.
     */
    public boolean closeHide;
    public int width, height;
    public Activity activity;
    /**
     * The SDK-rendered view, null until onAdRenderSuccess.
     */
    public View renderView;
    /**
     * Assigned before loadAd runs, so the render callback can read the bidding price from it.
     */
    public JadFeed jadFeed;

    public JdNativeExpressAd(Context context, UMNNativeParams mNativeParams, String slotId, NativeAdData nativeInfo) {
        // Unlike JdNativeAd, the caller's dp sizes are always used here, with no reported check.
        if (mNativeParams.width > 0) {
            width = UiUtils.dpToPx(mNativeParams.width);
        }
        if (mNativeParams.height > 0) {
            height = UiUtils.dpToPx(mNativeParams.height);
        }
        parseConfig(mNativeParams);
        // Both sides fall back to 640 by 360 pixels when either is not positive.
        if (width <= 0 || height <= 0) {
            width = 640;
            height = 360;
        }
        try {
            if (nativeInfo != null && nativeInfo.getBaseAdConfig().mSdkConfig != null) {
                if (!TextUtils.isEmpty(nativeInfo.getBaseAdConfig().mSdkConfig.materialSizeId)) {
                    String s = SdkPlusConfig.getMaterialSize(nativeInfo.getBaseAdConfig().mSdkConfig.materialSizeId);

                    // server-side size "w_h" only sets the aspect ratio; the height follows the width
                    int wServer = Integer.parseInt(s.split("_")[0]);
                    int hServer = Integer.parseInt(s.split("_")[1]);
                    // Integer math, e.g. width 720 with a size of 600_300 gives 720*300/600 = 360.
                    // A malformed string or a zero width part throws, and the catch keeps the
                    // earlier height.
                    height = width * hServer / wServer;
                    showLog(TAG, "----wServer " + wServer + " hServer: " + hServer + " height " + height + " width:" + width);
                }
            }
        } catch (Exception e) {
        }

        showLog(TAG, " height " + height + " width:" + width);

        // The size here is in pixels after the steps above.
        jadParams = new JadPlacementParams.Builder()
                .setPlacementId(slotId)
                .setSize(width, height)
                .setCloseHide(closeHide)
                .build();
        // Set after parseConfig, so an Activity context overrides one from the map.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Same size and Activity entries as JdNativeAd plus the close-hide flag; a failure is printed
     * and keeps whatever fields were set before it.
     */
    private void parseConfig(UMNNativeParams nativeAdParams) {

        try {
            if (nativeAdParams.map != null) {
                if (nativeAdParams.map.containsKey("jd_native_express_width")) {
                    width = UiUtils.dpToPx(Integer.parseInt(nativeAdParams.map.get("jd_native_express_width").toString()));
                    height = UiUtils.dpToPx(Integer.parseInt(nativeAdParams.map.get("jd_native_express_height").toString()));
                }
                if (nativeAdParams.map.containsKey(UMNAdConstant.JDConstant.CLOSE_HIDE)) {
                    closeHide = Boolean.parseBoolean(nativeAdParams.map.get(UMNAdConstant.JDConstant.CLOSE_HIDE).toString());
                }
                if (nativeAdParams.map.containsKey("native_express_activity")) {
                    activity = (Activity) nativeAdParams.map.get("native_express_activity");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reports through the given listener directly rather than the inherited loadListener field.
     */
    public void loadAd(NativeAdData nativeInfo, AdLoadCallback loadListener) {
        if (activity != null) {
            jadFeed = new JadFeed(activity, jadParams, new JadListener() {
                @Override
                public void onAdClicked() {
                    showLog(TAG, "onAdClicked");
                    notifyAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    showLog(TAG, "onAdDismissed");
                    notifyAdDislikeClick();

                }

                @Override
                public void onAdExposure() {
                    showLog(TAG, "onAdExposure");
                    notifyAdExposure();
                }

                @Override
                public void onAdLoadFailed(int code, String msg) {
                    showLog(TAG, " onError " + msg);
                    if (loadListener != null) {
                        loadListener.onNoAdError(
                                new AdError2("-1000", "没有广告填充"
                                        , "" + code, msg).withAdInfo(nativeInfo));
                    }
                }

                // Loading alone reports nothing; success waits for the render.
                @Override
                public void onAdLoadSuccess() {
                    showLog(TAG, "onAdLoadSuccess");
                }

                @Override
                public void onAdRenderFailed(int code, String msg) {
                    showLog(TAG, " onAdRenderFailed " + msg);
                    if (loadListener != null) {
                        loadListener.onNoAdError(
                                new AdError2("-1000", "没有广告填充"
                                        , "" + code, msg).withAdInfo(nativeInfo));
                    }
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    renderView = view;
                    showLog(TAG, "onAdRenderSuccess");
                    // For bidding slots the price comes from jadFeed before the load is reported.
                    if (nativeInfo.getBaseAdConfig().mSdkConfig.bidType == 1) {
                        showLog(TAG, "price:" + jadFeed.getJadExtra().getPrice());
                        nativeInfo.setBiddingEcpm(jadFeed.getJadExtra().getPrice());
                    }
                    List<UMNCustomNativeAd> mediaViews = new ArrayList<>();
                    mediaViews.add(JdNativeExpressAd.this);
                    nativeInfo.ads = mediaViews;
                    if (loadListener != null) {
                        loadListener.onAdLoaded(nativeInfo);
                    }

                }
            });

            jadFeed.loadAd();
        } else {
            showLog(TAG, " onError activity is null");
            if (loadListener != null) {
                loadListener.onNoAdError(
                        new AdError2("-1000", "没有广告填充"
                                , "-9009", "activity is null").withAdInfo(nativeInfo));
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... params) {
        try {
            return renderView;
        } catch (Exception e) {
            return null;
        }
    }

}
