/*
 * Bridges the vivo unified splash SDK into the AnyThink splash custom-adapter contract. Both
 * loadCustomNetworkAd and startBiddingRequest copy app_id and unit_id from serviceExtras into
 * shared fields, initialize the SDK through LuckHelper and then call startLoad. startLoad builds
 * one UnifiedVivoSplashAd whose listener turns SDK events into load, bidding and impression
 * callbacks. onAdReady stores the rendered view in adView, show attaches that view to the host
 * container, and skip, time-over or destory hide and drop it. isAdReady is true only while both
 * the SDK ad object and its view exist.
 */
package com.talrevo.luck.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.talrevo.luck.listener.VivoInitCallback;
import com.talrevo.luck.utils.LuckHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import java.util.Map;

public class VivoSplashAdapter extends CustomSplashAdapter {
    public static final String TAG = VivoSplashAdapter.class.getSimpleName();

    /**
     * Empty until the server extras supply a value; on the plain load path an empty unitId ends
     * the load with an error before the SDK is touched.
     */
    public String unitId = "";
    public String appId = "";

    /**
     * Assigned by startLoad and read back inside its listener, so the listener always works on the
     * ad instance of the latest load.
     */
    public UnifiedVivoSplashAd splashAd;
    /**
     * Splash view delivered by onAdReady; reset to null on skip, time-over and destory, which
     * makes isAdReady false again.
     */
    public View adView;


    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        Log.e(TAG, "loadCustomNetworkAd---");
        // A failure while reading the extras is only printed, so the fields keep whatever ids they
        // held before.
        try {
            if (serviceExtras.containsKey("app_id")) {
                appId = serviceExtras.get("app_id").toString();
            }
            if (serviceExtras.containsKey("unit_id")) {
                unitId = serviceExtras.get("unit_id").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "vivo unitId is empty.");
            }
            return;
        }

        // With a null callback, loading starts right after this call instead of waiting for
        // initialization to report success or failure.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, null);
        startLoad(context, null);
    }

    /**
     * biddingListener is null on the plain load path, so the bidding branches in the listener
     * below only run for bidding requests.
     */
    private void startLoad(Context context, ATBiddingListener biddingListener) {
        UnifiedVivoSplashAdListener mVivoAdListener = new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(@NonNull View view) {
                Log.d(TAG, "onAdReady");
                adView = view;
                // A positive price or a non-empty price level marks a priced fill. Only then, and
                // only when bidding, is the win notice sent and the price passed on in RMB cents.
                // The token is appId followed by the current time in milliseconds, so appId "123"
                // at time 42 gives "12342".
                if (splashAd.getPrice() > 0 || !TextUtils.isEmpty(splashAd.getPriceLevel())) {
                    if (biddingListener != null) {
                        splashAd.sendWinNotification(splashAd.getPrice());
                        biddingListener.onC2SBiddingResultWithCache(
                                ATBiddingResult.success(splashAd.getPrice(), appId + System.currentTimeMillis(), null, ATAdConst.CURRENCY.RMB_CENT), null);
                    }
                }
                // Runs on both paths, so the load listener learns of the cached ad after any
                // bidding result has been posted.
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            }

            @Override
            public void onAdFailed(@NonNull VivoAdError adError) {
                Log.d(TAG, "onAdFailed: " + adError.getMsg());
                // Whichever of the bidding and load listeners are set both receive the failure;
                // the code is prefixed with "" so that it is passed as a string.
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(adError.getMsg()), null);
                }
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + adError.getCode(), "" + adError.getMsg());
                }
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip");
                // The view is hidden before dismissal is reported, so the ended splash does not
                // stay visible even if the host leaves its container as it is.
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                    adView = null;
                }
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdTimeOver() {
                Log.d(TAG, "onAdTimeOver");
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                    adView = null;
                }
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }
        };

        // The fetch timeout comes from the base class field mFetchAdTimeout, and the orientation
        // is fixed to the constant 1.
        AdParams.Builder adParamsBuilder = new AdParams.Builder(unitId);
        adParamsBuilder.setFetchTimeout(mFetchAdTimeout);
        adParamsBuilder.setSplashOrientation(1);
        AdParams splashAdParams = adParamsBuilder.build();
        // The context is cast to Activity, so both load paths must receive an Activity context.
        splashAd = new UnifiedVivoSplashAd((Activity) context, mVivoAdListener, splashAdParams);
        splashAd.loadAd();
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
        // Does nothing until onAdReady has supplied a view; otherwise the container is made
        // visible and emptied so that the splash view is its only child.
        if (adView != null) {
            parent.setVisibility(View.VISIBLE);
            parent.removeAllViews();
            parent.addView(adView);
        }
    }

    @Override
    public boolean isAdReady() {
        return splashAd != null && adView != null;
    }

    @Override
    public String getNetworkName() {
        return "vivo";
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return "5.8.3.1";
    }

    @Override
    public void destory() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView = null;
        }
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        Log.e(TAG, "startBiddingRequest---");
        try {
            if (serviceExtras.containsKey("app_id")) {
                appId = serviceExtras.get("app_id").toString();
            }
            if (serviceExtras.containsKey("unit_id")) {
                unitId = serviceExtras.get("unit_id").toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, new VivoInitCallback() {
            @Override
            public void onSuccess() {
                try {
                    startLoad(context, biddingListener);
                } catch (Throwable e) {
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(e.getMessage()), null);
                    }
                }
            }

            @Override
            public void onFail(@Nullable String message) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(message), null);
                }
            }
        });
        return true;
    }
}
