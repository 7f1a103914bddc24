/*
 * Bridges a splash ad SDK into the mediation framework's custom splash adapter. Both
 * loadCustomNetworkAd and startBiddingRequest read app_id and unit_id from serverExtra into
 * fields, initialize the SDK through LuckHelper, then call startLoad. startLoad builds a
 * screen-sized splash request with a listener that forwards SDK events to the framework's load and
 * impression listeners. onAdReady is set only by the load-success callback and cleared on load
 * error, and both isAdReady and show need it together with a non-null ad. On the bidding path the
 * listener also reports the SDK's eCPM string as a bid priced in RMB cents.
 */
package com.talrevo.luck.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.talrevo.luck.utils.LuckHelper;
import com.zaltelio.adtype.splash.api.UMNSplashAd;
import com.zaltelio.adtype.splash.api.UMNSplashInfo;
import com.zaltelio.adtype.splash.api.UMNSplashListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.core.api.UMNError;

import java.util.Map;

import app.util.ScreenUtils;

/**
 * Ubix 开屏
 */
public class UbixSplashAdapter extends CustomSplashAdapter {
    public static final String TAG = "UbixSplashAdapter";

    /**
     * Replaced on every startLoad call; destory releases whichever instance is current.
     */
    public UMNSplashAd ubixSplashAd;

    /**
     * Empty defaults make the TextUtils.isEmpty checks stop the load when serverExtra lacks these
     * keys.
     */
    public String unitId = "";
    public String appId = "";
    /**
     * Set true only in onAdLoadSuccess and false in onError; showError leaves it unchanged.
     */
    public boolean onAdReady;

    @Override
    public void destory() {
        if (ubixSplashAd != null) {
            ubixSplashAd.destroy();
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public boolean isAdReady() {
        return ubixSplashAd != null && onAdReady;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        Log.e(TAG, "loadCustomNetworkAd---");
        // Values are converted with toString; any exception is only printed, so the fields keep
        // their earlier values and the emptiness checks below decide whether loading goes on.
        try {
            if (serverExtra.containsKey("app_id")) {
                appId = serverExtra.get("app_id").toString();
            }
            if (serverExtra.containsKey("unit_id")) {
                unitId = serverExtra.get("unit_id").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The SDK is initialized before the unitId check, so a missing unit id still triggers
        // initialization.
        if (!TextUtils.isEmpty(appId)) {
            LuckHelper.INSTANCE.initUbix(context,appId);
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ubix appId is empty.");
            }
            return;
        }

        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ubix unitId is empty.");
            }
            return;
        }

        // A null bidding listener means load results reach only mLoadListener.
        startLoad(context, null);
    }

    private void startLoad(Context context, final ATBiddingListener biddingListener) {
        UMNSplashListener splashListener = new UMNSplashListener() {
            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onAdDismiss(boolean isDiss) {
                Log.e(TAG, "onAdDismiss");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdExposure() {
                Log.e(TAG, "onAdExposure");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onAdLoadSuccess(UMNSplashInfo umnSplashInfo) {
                Log.e(TAG, "onAdLoadSuccess");
                // Set before the listeners are told, so isAdReady already returns true when
                // onAdCacheLoaded fires.
                onAdReady = true;
                // A bid is reported only for a non-empty eCPM string, for example "350" parsed to
                // 350.0 cents, with an id of appId followed by the current epoch millis; with an
                // empty eCPM no bid result is sent, but onAdCacheLoaded still fires.
                if (!TextUtils.isEmpty(ubixSplashAd.getEcpmInfo().getEcpm())) {
                    if (null != biddingListener) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(Double.parseDouble(ubixSplashAd.getEcpmInfo().getEcpm()), appId + System.currentTimeMillis(), null, ATAdConst.CURRENCY.RMB_CENT), null);
                    }
                }

                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            }

            @Override
            public void onError(UMNError error) {
                Log.e(TAG, "onError" + error.toString());
                onAdReady = false;
                if (null != biddingListener) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error.getDesc()), null);
                }
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + error.getCode(), "" + error.getDesc());
                }
            }

            // Display failures are routed to the load error callback, with the code and
            // description turned into strings.
            @Override
            public void showError(UMNError error) {
                Log.e(TAG, "showError:" + error.toString());
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + error.getCode(), "" + error.getDesc());
                }
            }
        };

        // Sizes are passed in dp, as ScreenUtils returns them, so the splash is requested at full
        // screen size.
        int screenWidth = ScreenUtils.getScreenWidthDp(context);
        int screenHeight = ScreenUtils.getScreenHeightDp(context);
        UMNSplashParams umnSplashParams = new UMNSplashParams.Builder()
                .setSlotId(unitId)//广告位
                .setSplashHeight(screenHeight)
                .setSplashWidth(screenWidth)
                .build();

        // The cast requires the context given by the framework to be an Activity.
        ubixSplashAd = new UMNSplashAd((Activity) context, umnSplashParams, splashListener);

        // Results arrive later through splashListener.
        ubixSplashAd.loadAd();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Does nothing unless a load succeeded, so no impression callbacks fire in that case.
        if (ubixSplashAd != null && onAdReady) {
            ubixSplashAd.show(container);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, final ATBiddingListener biddingListener) {
        Log.e(TAG, "startBiddingRequest---");
        try {
            if (serverExtra.containsKey("app_id")) {
                appId = serverExtra.get("app_id").toString();
            }
            if (serverExtra.containsKey("unit_id")) {
                unitId = serverExtra.get("unit_id").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty appId is reported through mLoadListener without returning, so loading still
        // proceeds when unitId is set.
        if (!TextUtils.isEmpty(appId)) {
            LuckHelper.INSTANCE.initUbix(context,appId);
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ubix appId is empty.");
            }
        }

        if (!TextUtils.isEmpty(unitId)) {
            startLoad(context, biddingListener);
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ubix unitId is empty.");
            }
        }
        // Returns true in every case, even when no load started; such failures reach only
        // mLoadListener, not the bidding listener.
        return true;
    }

    @Override
    public String getNetworkName() {
        return "ubix";
    }

    @Override
    public String getNetworkSDKVersion() {
        return "1.5.9.0";
    }

}
