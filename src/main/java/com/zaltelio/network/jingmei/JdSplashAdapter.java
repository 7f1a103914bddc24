/*
 * Adapts the JadSplash ad SDK to the custom splash adapter. loadSplashAd checks appId and slotId,
 * initializes the SDK through JdInitManager, and then calls loadAd. loadAd derives the ad size and
 * click area, builds the placement parameters and starts the request. The JadListener callbacks
 * send load results to loadListener and exposure, click and dismiss events to eventListener. The
 * rendered view is kept in splashView for show to attach, and isDismiss is checked and set on each
 * dismiss path so onAdDismiss is not repeated.
 */
package com.zaltelio.network.jingmei;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.UiUtils;
import com.zaltelio.utils.log.LogUtils2;

import org.json.JSONObject;

public class JdSplashAdapter extends UMNCustomSplashAdapter {
    public final String TAG = customTag + JdInitManager.getInstance().getName();

    public JadSplash mSplashAd;
    /**
     * Set only in onAdRenderSuccess, and only while loadListener is non-null; until then show adds
     * nothing.
     */
    public View splashView;
    /**
     * Shared by the 6-second exposure timer, the post-click runnable and onAdDismissed; whichever
     * reaches it first reports the dismiss.
     */
    public boolean isDismiss = false;
    /**
     * Set on exposure and only read for logging in onAdDismissed.
     */
    public boolean isAdExposure = false;

    @Override
    public void loadSplashAd(final Context context, BaseAdConfig mBaseAdConfig) {
        // Built before validation so that even the empty-id error can carry splashInfo.
        createSplashInfo(mBaseAdConfig);
        if (TextUtils.isEmpty(mBaseAdConfig.mSdkConfig.appId)
                || TextUtils.isEmpty(mBaseAdConfig.mSdkConfig.slotId)) {//失败上报
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", JdInitManager.getInstance().getName() + "appid或 slotid 为空")
                        .withAdInfo(splashInfo));
            }
        } else {
            // Loading starts only after initialization succeeds; the original context still goes
            // to loadAd, which casts it to Activity.
            JdInitManager.getInstance().initSDK(AppContextHolder.getContext(), mBaseAdConfig, new InitCallback() {
                @Override
                public void onSuccess() {
                    loadAd(context);
                }

                @Override
                public void onError(Throwable throwable) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("500302", JdInitManager.getInstance().getName() + "初始化失败 " + throwable.getMessage())
                                .withAdInfo(splashInfo));
                    }
                }
            });
        }
    }

    private void loadAd(Context context) {
        // 360x640 is used when devConfig is not UMNSplashParams and no usable material size is
        // configured.
        int width = 360;
        int height = 640;
        int bottomLogoHeight = 0;
        int interactionType = 0;
        String materialSize = "";

        if (mBaseAdConfig.devConfig instanceof UMNSplashParams) {
            width = ((UMNSplashParams) mBaseAdConfig.devConfig).width;
            height = ((UMNSplashParams) mBaseAdConfig.devConfig).height;
        }
        // Any parse failure keeps the values reached so far; if "advCo" is missing, the
        // NullPointerException is swallowed, materialSize keeps its parsed value and
        // interactionType stays 0.
        try {
            String advConfigJson = mBaseAdConfig.mSdkConfig.advConfigJson;
            materialSize = SdkPlusConfig.getMaterialSize(advConfigJson);
            JSONObject json = new JSONObject(advConfigJson);
            JSONObject advConfig = json.optJSONObject("advCo");
            interactionType = Integer.parseInt(advConfig.optString("splash_click_area"));
        } catch (Exception e) {
        }
        // Only a three-part value triggers full-screen sizing: "x_y_50" gives a logo height of 50,
        // so on a 780 dp-tall screen the height becomes 730, and devConfig sizes are overridden.
        if (!TextUtils.isEmpty(materialSize) && materialSize.split("_").length == 3) {
            try {
                // A non-numeric third part leaves the logo height at 0 while the full-screen size
                // still applies.
                bottomLogoHeight = Integer.parseInt(materialSize.split("_")[2]);
            } catch (Exception e) {

            }
            height = UiUtils.pxToDp(UiUtils.getScreenHeightPx(context)) - bottomLogoHeight;
            width = UiUtils.pxToDp(UiUtils.getScreenWidthPx(context));
        }
        LogUtils2.error(TAG, "---width:" + width + "height:" + height + " bottomLogo: " + bottomLogoHeight);

        JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(mBaseAdConfig.mSdkConfig.slotId) // 申请的广告位ID
                .setSize(width, height)
                .setTolerateTime(5f) // 设置广告请求超时时间
                .setSkipTime(5)
                .setSplashAdClickAreaType(interactionType)// 用于控制开屏点击区域
                .build();
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        mSplashAd = new JadSplash((Activity) context, params, new JadListener() {

            @Override
            public void onAdLoadSuccess() {
                showLog(TAG, "onAdLoadSuccess: ");
            }

            @Override
            public void onAdRenderSuccess(View view) {
                //渲染成功后保存广告视图
                showLog(TAG, "onAdRenderSuccess");
                if (loadListener != null) {
                    // For bidType 1 the SDK price is stored as the bidding eCPM before onAdLoaded,
                    // so the caller sees it with the loaded result.
                    if (mBaseAdConfig.mSdkConfig.bidType == 1 && mSplashAd.getJadExtra() != null) {
                        showLog(TAG, "price:" + mSplashAd.getJadExtra().getPrice());
                        splashInfo.setBiddingEcpm(mSplashAd.getJadExtra().getPrice());
                    }

                    splashView = view;
                    loadListener.onAdLoaded(splashInfo);
                }

            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                showLog(TAG, "onAdLoadFailed: " + message);
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("-1000",
                            "没有广告填充", code + "", message).withAdInfo(splashInfo));
                }
            }

            @Override
            public void onAdRenderFailed(int code, String message) {
                // Render failures are reported exactly like load failures, with the SDK code and
                // message attached.
                showLog(TAG, "onAdLoadFailed: " + message);
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("-1000",
                            "没有广告填充", code + "", message).withAdInfo(splashInfo));
                }
            }

            @Override
            public void onAdExposure() {
                showLog(TAG, "onAdExposure");
                isAdExposure = true;
                if (eventListener != null) {
                    eventListener.onAdShow(splashInfo);
                    // Fallback dismiss 6000 ms after exposure, in case neither a click nor the
                    // SDK's own dismiss arrives first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDismiss) {
                                isDismiss = true;
                                eventListener.onAdDismiss(splashInfo);
                            }
                        }
                    }, 6000);
                }
            }

            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClick");
                if (eventListener != null) {
                    eventListener.onAdClick(splashInfo);
                    // After a click, the dismiss is reported 500 ms later, and the pending
                    // exposure timer is cancelled so it cannot fire again.
                    AppContextHolder.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDismiss) {
                                isDismiss = true;
                                // Passing null removes every pending callback on this handler,
                                // which here is only the exposure timer.
                                handler.removeCallbacksAndMessages(null);
                                eventListener.onAdDismiss(splashInfo);
                            }

                        }
                    }, 500);
                }

            }

            @Override
            public void onAdDismissed() {
                showLog(TAG, " onAdDismissed isAdExposure " + isAdExposure);
                // Skips the report when the timer or click path already dismissed, and cancels the
                // timer otherwise.
                if (eventListener != null && !isDismiss) {
                    isDismiss = true;
                    handler.removeCallbacksAndMessages(null);
                    eventListener.onAdDismiss(splashInfo);
                }
            }
        });
        mSplashAd.loadAd();
    }

    /**
     * Bound to the main looper, so the exposure timer runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void destory() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    @Override
    public void show(ViewGroup container) {
        showLog(TAG, "prepare show");
        // Returns silently when called before a successful render.
        if (mSplashAd == null || splashView == null) {
            return;
        }
        showLog(TAG, "show");
        container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


}
