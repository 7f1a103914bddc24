/*
 * Wraps a self-rendered native ad from the com.jd.ad.sdk library for the host, so the host builds
 * the view itself. The constructor settles a pixel image size and a JadNativeSlot. loadAd or
 * loadSplashAd then asks JadNative for a feed or splash ad, using the stored Activity. On load,
 * setAdData copies the first material's title, description, images and video into the host fields,
 * and the ad puts itself as the only entry of nativeInfo.ads and reports through
 * loadCallback(false); failures reach the listener as onNoAdError. Only a successful load sets
 * jadNativeAd, so regist, registSplashView and destroy's release step act on it only after a load.
 */
package com.zaltelio.network.jingmei;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.jd.ad.sdk.core.an.JadSplashNativeAdInteractionListener;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.utils.UiUtils;
import com.zaltelio.core.utils.error.AdError2;

import java.util.ArrayList;
import java.util.List;

public class JdNativeAd extends UMNCustomNativeAd {
    public final String TAG = "-----" + JdNativeAd.class.getSimpleName();
    /**
     * Built once in the constructor; loadSplashAd also sets its interaction type just before the
     * request.
     */
    public JadNativeSlot jadParams;
    /**
     * Null until a load succeeds; regist and registSplashView call into it, and destroy releases
     * it only when set.
     */
    public JadNativeAd jadNativeAd;
    /**
     * Requested image size in pixels, or 640 by 360 when either side is not positive after the
     * constructor's steps.
     */
    public int width, height;
    /**
     * Used for both requests and view registration; when it is null, neither load method sends a
     * request.
     */
    public Activity activity;

    public JdNativeAd(Context context, UMNNativeParams nativeAdParams, String slotId, NativeAdData configInfo) {
        this.configInfo = configInfo;
        // The caller's dp sizes are converted to pixels only while configInfo is not yet reported;
        // otherwise width and height start at 0 and depend on the map or the fallback.
        if (!configInfo.isReported) {
            if (nativeAdParams.width > 0) {
                width = UiUtils.dpToPx(nativeAdParams.width);
            }
            if (nativeAdParams.height > 0) {
                height = UiUtils.dpToPx(nativeAdParams.height);
            }
        }
        // Map entries are read after the plain params, so a map size overrides them.
        parseConfig(nativeAdParams);
        // The fallback replaces both sides even when only one is missing: 300 by 0 becomes 640 by
        // 360, and these numbers are used as pixels without dp conversion.
        if (width <= 0 || height <= 0) {
            width = 640;
            height = 360;
        }
        showLog(TAG, "width:" + width + "  height:" + height);
        jadParams = new JadNativeSlot.Builder()
                .setPlacementId(slotId)
                .setImageSize(width, height)
                .build();

        // Runs after parseConfig, so an Activity context replaces any Activity taken from the map;
        // the map's one is kept only when the context is not an Activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Reads optional dp sizes and an Activity from the params map. Any parse or cast failure is
     * printed and swallowed; since width is assigned first, a width entry with no parseable height
     * leaves width changed and height as it was.
     */
    private void parseConfig(UMNNativeParams nativeAdParams) {
        try {
            if (nativeAdParams.map != null) {
                if (nativeAdParams.map.containsKey("jd_native_express_width")) {
                    width = UiUtils.dpToPx(Integer.parseInt(nativeAdParams.map.get("jd_native_express_width").toString()));
                    height = UiUtils.dpToPx(Integer.parseInt(nativeAdParams.map.get("jd_native_express_height").toString()));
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
     * Only the first material is used; with an empty list just the ad object is stored and the
     * host fields stay unset.
     */
    private void setAdData(JadNativeAd dataList) {
        this.jadNativeAd = dataList;
        if (jadNativeAd.getDataList().size() > 0) {
            JadMaterialData jadMaterialData = jadNativeAd.getDataList().get(0);

            setTitle(jadMaterialData.getAdTitle());
            setAdType("2");
            setAdSource("京东");
            setDescriptionText(jadMaterialData.getAdDescription());
            // The main image is the first image and is set only when the list has one; the full
            // list is passed on even when it is null.
            if (jadMaterialData.getAdImages() != null && jadMaterialData.getAdImages().size() > 0) {
                setMainImageUrl(jadMaterialData.getAdImages().get(0));
            }
            setImageUrlList(jadMaterialData.getAdImages());
            setVideoUrl(jadMaterialData.getAdVideo());
        }
    }

    /**
     * Binds the host's click views to the loaded ad, and the close view, when given, goes in the
     * second view list. Clicks and visibility become notifyAdClicked and notifyAdExposure, while a
     * close is only logged here.
     */
    @Override
    public void regist(ViewGroup container, UMNNativeExtraInfo nativeExtraInfo) {
        List<View> mExposureViews = new ArrayList<>();
        if (nativeExtraInfo.getCloseView() != null) {
            mExposureViews.add(nativeExtraInfo.getCloseView());
        }

        jadNativeAd.registerNativeView(activity, container, nativeExtraInfo.getClickViewList(), mExposureViews, new JadNativeAdInteractionListener() {
            @Override
            public void nativeAdDidClick(JadNativeAd jadAd, View view) {
                showLog(TAG, "nativeAdDidClick");
                notifyAdClicked();
            }

            @Override
            public void nativeAdDidClose(JadNativeAd jadAd, View view) {
                showLog(TAG, "nativeAdDidClose");
            }

            @Override
            public void nativeAdBecomeVisible(JadNativeAd jadAd) {
                showLog(TAG, "onAdShow");
                notifyAdExposure();

            }
        });
    }

    /**
     * Splash variant of regist: it runs the base regist with no extra info first, and unlike
     * regist it reports a close as notifyAdDislikeClick. The countdown callback does nothing.
     */
    public void registSplashView(ViewGroup view, UMNNativeExtraInfo nativeExtraInfo) {
        super.regist(view, null);
        List<View> mExposureViews = new ArrayList<>();
        if (nativeExtraInfo.getCloseView() != null) {
            mExposureViews.add(nativeExtraInfo.getCloseView());
        }
        jadNativeAd.registerNativeView(activity, view, nativeExtraInfo.getClickViewList(), mExposureViews, new JadSplashNativeAdInteractionListener() {

            @Override
            public void nativeAdDidClick(JadNativeAd jadAd, View view) {
                showLog(TAG, "nativeAdDidClick");
                notifyAdClicked();
            }

            @Override
            public void nativeAdDidClose(JadNativeAd jadAd, View view) {
                showLog(TAG, "nativeAdDidClose");
                notifyAdDislikeClick();
            }

            @Override
            public void nativeAdForSplashCountdown(JadNativeAd jadAd, int i) {

            }

            @Override
            public void nativeAdBecomeVisible(JadNativeAd jadAd) {
                showLog(TAG, "onAdShow");
                notifyAdExposure();
            }
        });
    }

    /**
     * Base cleanup runs first, then the SDK ad is released if a load ever set it.
     */
    @Override
    public void destroy() {
        super.destroy();
        showLog(TAG, "destroy");
        if (jadNativeAd != null) {
            jadNativeAd.destroy();
        }
    }

    /**
     * False marks this ad as self-rendered, drawn by the host from the fields setAdData filled.
     */
    @Override
    public boolean isNativeExpress() {
        return false;
    }


    /**
     * Requests a feed ad. The listener is stored in the inherited loadListener field before the
     * request; success is reported through loadCallback(false), and failure goes straight to the
     * given listener as error -1000 with the SDK's code and message. With no Activity nothing is
     * requested and no callback fires.
     */
    public void loadAd(NativeAdData nativeInfo, AdLoadCallback listener) {
        this.loadListener = listener;
        if (activity != null) {

            JadNative.getInstance().loadFeedAd(activity, jadParams, new JadNativeAdCallback() {
                @Override
                public void nativeAdDidLoad(JadNativeAd allDataList) {
                    setAdData(allDataList);
                    showLog(TAG, "onADLoaded ");
                    // For bidding slots (bidType 1) the SDK price becomes the bidding eCPM before
                    // the load is reported.
                    if (nativeInfo.getBaseAdConfig().mSdkConfig.bidType == 1) {
                        showLog(TAG, "price:" + allDataList.getJadExtra().getPrice());
                        nativeInfo.setBiddingEcpm(allDataList.getJadExtra().getPrice());
                    }
                    // This object becomes the single ad in nativeInfo.ads.
                    List<UMNCustomNativeAd> mediaViews = new ArrayList<>();
                    mediaViews.add(JdNativeAd.this);
                    nativeInfo.ads = mediaViews;
                    JdNativeAd.this.loadCallback(false);
                }

                @Override
                public void nativeAdDidFail(JadNativeAd jadAd, JadError error) {
                    showLog(TAG, " onError " + error.getMessage());
                    AdLoadCallback loadListener = listener;
                    if (loadListener != null) {
                        loadListener.onNoAdError(
                                new AdError2("-1000", "没有广告填充"
                                        , "" + error.getCode(), error.getMessage()).withAdInfo(nativeInfo));
                    }
                }
            });
        }

    }

    /**
     * Same flow as loadAd but for a splash ad, with oriention set as the slot's interaction type
     * first. Any exception thrown in the body is caught and ignored.
     */
    public void loadSplashAd(NativeAdData nativeInfo, int oriention, AdLoadCallback listener) {
        try {
            this.loadListener = listener;
            if (activity != null) {
                showLog(TAG, "-------loadSplashAd " + JdInitManager.getInstance().getVersion() + " " + JdInitManager.getInstance().getVersion().compareTo("1.5.8")
                );
                // The version is compared component by component as numbers. Older versions get
                // error "-1003" without a request.
                if (compareVersion(JdInitManager.getInstance().getVersion(), "1.5.8") >= 0) {
                    jadParams.setInteractionType(oriention);
                    JadNative.getInstance().loadSplashAd(activity, jadParams, new JadNativeAdCallback() {
                        @Override
                        public void nativeAdDidLoad(JadNativeAd allDataList) {
                            setAdData(allDataList);
                            showLog(TAG, "loadSplashAd onADLoaded hashCode " + configInfo.hashCode());
                            if (nativeInfo.getBaseAdConfig().mSdkConfig.bidType == 1) {
                                showLog(TAG, "price:" + allDataList.getJadExtra().getPrice());
                                nativeInfo.setBiddingEcpm(allDataList.getJadExtra().getPrice());
                            }
                            List<UMNCustomNativeAd> mediaViews = new ArrayList<>();
                            mediaViews.add(JdNativeAd.this);
                            nativeInfo.ads = mediaViews;
                            JdNativeAd.this.loadCallback(false);
                        }

                        @Override
                        public void nativeAdDidFail(JadNativeAd jadAd, JadError error) {
                            showLog(TAG, " onError " + error.getMessage());
                            AdLoadCallback loadListener = listener;
                            if (loadListener != null) {
                                loadListener.onNoAdError(
                                        new AdError2("-1000", "没有广告填充"
                                                , "" + error.getCode(), error.getMessage()).withAdInfo(nativeInfo));
                            }
                        }
                    });
                } else {
                    //当前版本不支持
                    if (listener != null) {
                        // Unlike the SDK failures, this error carries sub-code -1003 and is not
                        // tagged with nativeInfo.
                        listener.onNoAdError(
                                new AdError2("-1000", "没有广告填充"
                                        , "-1003", "当前版本不支持JD该配置"));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns negative, zero or positive as Long.compare does. Each dot-separated part keeps only
     * its leading digits, and a missing or digit-less part counts as 0: 1.5.10 against 1.5.8 is
     * positive at the third part, 1.6-beta reads as 1.6, and 1.5 equals 1.5.0. A part with more
     * digits than a long holds makes parseLong throw NumberFormatException.
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i].replaceAll("^(\\d*).*$", "$1") : "";
            String y = i < b.length ? b[i].replaceAll("^(\\d*).*$", "$1") : "";
            int c = Long.compare(x.isEmpty() ? 0 : Long.parseLong(x), y.isEmpty() ? 0 : Long.parseLong(y));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
