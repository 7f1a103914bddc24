/*
 * Wraps the Jad SDK banner for the mediation layer. loadBannerAd checks that the app id and slot
 * id are set, has JdInitManager start the SDK, and on success loadAd works out the banner size and
 * starts a JadBanner load. The size comes from the developer's UMNBannerParams, and then a server
 * material size, if one is set, replaces the height to keep its ratio at the chosen width. The SDK
 * listener turns a render success into onAdLoaded and sets loadSucc, after which later failures
 * count as show errors rather than no-fill. show places the banner in a container, and getView
 * returns the view captured at render time.
 */
package com.zaltelio.network.jingmei;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.zaltelio.adtype.banner.api.UMNBannerParams;
import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;

public class JdBannerAdapter extends UMNCustomBannerAdapter {
    public final String TAG = customTag + JdInitManager.getInstance().getName();
    /**
     * Holds the view handed to onAdRenderSuccess, so getView returns null until a render has
     * succeeded.
     */
    public View bannerView;
    public JadBanner bannerAd;
    /**
     * Set once rendering succeeds and not cleared in this class; it decides whether an SDK failure
     * is a no-fill (before) or a show error (after).
     */
    public boolean loadSucc;
    /**
     * Filled by parseConfig; loadAd may then recompute height from a server material size.
     */
    public int width;
    public int height;

    @Override
    public View getView() {
        return this.bannerView;
    }

    @Override
    public void destory() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public void loadBannerAd(Context context, BaseAdConfig baseAdConfig) {
        createADInfo(baseAdConfig);
        // Both ids must be non-empty; otherwise error 500302 goes straight to loadListener and the
        // SDK is not started.
        if (!TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) && !TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId)) {
            // initSDK calls back on the same thread after its attempt, and calls onSuccess even
            // when no new init was needed. An exception thrown from loadAd inside onSuccess is
            // caught in initSDK and comes back here through onError as an init failure.
            JdInitManager.getInstance().initSDK(AppContextHolder.getContext(), baseAdConfig, new InitCallback() {
                @Override
                public void onSuccess() {
                    loadAd();
                }

                @Override
                public void onError(Throwable error) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("500302", JdInitManager.getInstance().getName() + "初始化失败 " + error.getMessage()).withAdInfo(absUbixInfo));
                    }
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", JdInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
        }
    }


    private void loadAd() {

        // Runs first so a server material size can replace the developer's height while the
        // developer's width is kept.
        parseConfig();
        try {
            if (mBaseAdConfig != null && mBaseAdConfig.mSdkConfig != null && !TextUtils.isEmpty(mBaseAdConfig.mSdkConfig.materialSizeId)) {
                String wh = SdkPlusConfig.getMaterialSize(mBaseAdConfig.mSdkConfig.materialSizeId);
                // For example, a material size of "640_100" with width 320 gives height 320 * 100
                // / 640 = 50, with integer division truncating. If parsing fails, the catch leaves
                // width and height as parseConfig set them.
                int wServer = Integer.parseInt(wh.split("_")[0]);
                int hServer = Integer.parseInt(wh.split("_")[1]);
                height = width * hServer / wServer;
                showLog(TAG, "----wServer " + wServer + " hServer: " + hServer + " height " + height + " width:" + width);
            }
        } catch (Exception e) {

        }
        showLog(TAG, " height " + height + " width:" + width);
        JadPlacementParams placementParams = new JadPlacementParams.Builder()
                .setPlacementId(mBaseAdConfig.mSdkConfig.slotId)//广告位ID
                .setSize(width, height) //广告尺寸
                .setCloseHide(false) //设置是否展示关闭按钮
                .build();
        // Loading counts as done only on render success, so onAdLoadSuccess does nothing.
        bannerAd = new JadBanner(AppContextHolder.getContext(), placementParams, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
            }

            @Override
            public void onAdLoadFailed(int i, String errorMsg) {
                showLog(TAG, "onAdLoadFailed: " + errorMsg);
                if (loadListener != null) {
                    // Before a render success, a failure is a no-fill (-1000) on loadListener;
                    // after it, a show error (-1001) on eventListener. Either way a loadListener
                    // must be present.
                    if (loadSucc) {
                        if (eventListener != null) {
                            eventListener.onShowError(new AdError2("-1001", "展示失败", i + "", errorMsg).withAdInfo(absUbixInfo));
                        }
                    } else {
                        loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", i + "", errorMsg).withAdInfo(absUbixInfo));
                    }
                }
            }

            @Override
            public void onAdRenderFailed(int i, String errorMsg) {
                showLog(TAG, "onAdRenderFailed: " + errorMsg);
                if (loadListener != null) {
                    if (loadSucc) {
                        if (eventListener != null) {
                            eventListener.onShowError(new AdError2("-1001", "展示失败", i + "", errorMsg).withAdInfo(absUbixInfo));
                        }
                    } else {
                        loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", i + "", errorMsg).withAdInfo(absUbixInfo));
                    }
                }
            }

            @Override
            public void onAdRenderSuccess(View view) {
                showLog(TAG, "onAdRenderSuccess");

                // Set before notifying, so any failure after this point is reported as a show
                // error.
                loadSucc = true;
                bannerView = view;
                if (loadListener != null) {
                    try {
                        // With bidType 1 the price is read from the SDK extra. Any exception there
                        // is printed, and onAdLoaded is still called.
                        if (mBaseAdConfig.mSdkConfig.bidType == 1) {

                            showLog(TAG,
                                    "price:" + bannerAd.getJadExtra().getPrice());
                            absUbixInfo.setBiddingEcpm(bannerAd.getJadExtra().getPrice());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClick");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onAdDismissed() {
                showLog(TAG, "onAdDismissed");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onAdExposure() {
                showLog(TAG, "onADExposure");
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

        });
        // bannerAd is assigned before loading, so show and destory can reach it.
        bannerAd.loadAd();
    }

    /**
     * 开发者提前设置的宽高
     */
    private void parseConfig() {
        // Only a UMNBannerParams devConfig sets the size; otherwise width and height keep their
        // current values, which are 0 on a fresh adapter.
        if (mBaseAdConfig.devConfig instanceof UMNBannerParams) {
            UMNBannerParams params = (UMNBannerParams) mBaseAdConfig.devConfig;
            width = params.width;
            height = params.height;
            try {
                // The "pangle_width" and "pangle_height" entries take the place of the params
                // fields. If the width parses but the height entry is missing or not a number, the
                // exception is printed, and width keeps the new value while height keeps
                // params.height.
                if (params.map != null && params.map.containsKey("pangle_width")) {
                    width = Integer.parseInt(params.map.get("pangle_width").toString());
                    height = Integer.parseInt(params.map.get("pangle_height").toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        showLog(TAG, "prepare show");
        // Does nothing without a container or before loadAd has created bannerAd.
        if (viewGroup != null && bannerAd != null) {
            showLog(TAG, "show");
            bannerAd.showAd(viewGroup);
        }
    }
}
