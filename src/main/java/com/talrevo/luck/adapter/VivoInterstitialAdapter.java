/*
 * Bridges a vivo interstitial SDK into the mediation framework's custom interstitial adapter. Each
 * request reads app_id, unit_id and unit_type from serverExtra. A unit_type of "image" selects the
 * picture load and show calls, and any other value or no value selects the video ones. The plain
 * load path starts SDK initialization without a callback and loads at once, while the bidding path
 * loads only after the init callback reports success. startLoad creates the SDK ad with a listener
 * that sets onAdReady, reports the price when bidding and forwards show, click and close events;
 * the shared mediaListener only logs video events.
 */
package com.talrevo.luck.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.talrevo.luck.listener.VivoInitCallback;
import com.talrevo.luck.utils.LuckHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.Map;

/**
 * vivo插屏
 */
public class VivoInterstitialAdapter extends CustomInterstitialAdapter {
    public static final String TAG = "VivoInterstitialAdapter";
    /**
     * Reassigned on every startLoad; destory detaches the media listener and drops the reference.
     */
    public UnifiedVivoInterstitialAd mInterstitialAd;

    public String appId;
    public String unitId;
    /**
     * Compared with "image" both when loading and when showing, so one value steers both steps.
     */
    public String unitType;

    public boolean onAdReady;
    /**
     * Only logs; video errors seen here do not reach the load or impression listeners.
     */
    public MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.d(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPlay() {
            Log.d(TAG, "onVideoPlay");
        }

        @Override
        public void onVideoPause() {
            Log.d(TAG, "onVideoPause");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d(TAG, "onVideoError: " + vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
            Log.d(TAG, "onVideoCompletion");
        }

        @Override
        public void onVideoCached() {
            Log.d(TAG, "onVideoCached");
        }
    };


    @Override
    public void destory() {
        // Exceptions while detaching are swallowed.
        try {
            if (mInterstitialAd != null) {
                mInterstitialAd.setMediaListener(null);
                mInterstitialAd = null;
            }
        } catch (Exception e) {

        }

    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public boolean isAdReady() {
        if (mInterstitialAd == null) {
            return false;
        }
        return onAdReady;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        Log.d(TAG, "loadCustomNetworkAd---");
        // Values are converted with toString; an exception is only printed, leaving the fields as
        // they were.
        try {
            if (serverExtra.containsKey("app_id")) {
                appId = serverExtra.get("app_id").toString();
            }
            if (serverExtra.containsKey("unit_id")) {
                unitId = serverExtra.get("unit_id").toString();
            }
            if (serverExtra.containsKey("unit_type")) {
                unitType = serverExtra.get("unit_type").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only unitId is validated here; appId goes to initVivoSdk as read, possibly null.
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "vivo unitId is empty.");
            }
            return;
        }
        // With a null callback, loading starts right after the init call without waiting for it to
        // finish.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, null);
        startLoad(context, null);
    }

    @Override
    public void show(Activity activity) {
        // isAdReady already covers the null case, so this needs a completed load; otherwise show
        // does nothing.
        if (mInterstitialAd != null && isAdReady()) {
            // Mirrors the branch in startLoad: ads loaded with loadAd are shown with showAd, and
            // ads loaded with loadVideoAd are shown with showVideoAd.
            if (!TextUtils.isEmpty(unitType) && unitType.equals("image")) {
                mInterstitialAd.showAd();
            } else {
                mInterstitialAd.showVideoAd(activity);
            }
        }
    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, final ATBiddingListener biddingListener) {
        Log.d(TAG, "startBiddingRequest---");
        try {
            if (serverExtra.containsKey("app_id")) {
                appId = serverExtra.get("app_id").toString();
            }
            if (serverExtra.containsKey("unit_id")) {
                unitId = serverExtra.get("unit_id").toString();
            }
            if (serverExtra.containsKey("unit_type")) {
                unitType = serverExtra.get("unit_type").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading waits for init success; a Throwable from startLoad, such as the Activity cast
        // failing, becomes a failed bid instead of escaping the callback.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, new VivoInitCallback() {
            @Override
            public void onSuccess() {
                try {
                    startLoad(context, biddingListener);
                } catch (Throwable th) {
                    if (null != biddingListener) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(th.getMessage()), null);
                    }
                }
            }

            @Override
            public void onFail(@Nullable String msg) {
                if (null != biddingListener) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
                }
            }
        });
        // Returns true before init finishes; the outcome arrives later through biddingListener.
        return true;
    }

    @Override
    public String getNetworkName() {
        return "vivo";
    }

    @Override
    public String getNetworkSDKVersion() {
        return "5.8.3.1";
    }

    private void startLoad(Context context, final ATBiddingListener biddingListener) {
        // The request carries only the unit id; appId is used just for init and for the bid id.
        AdParams params = new AdParams.Builder(unitId).build();
        UnifiedVivoInterstitialAdListener mInterstitialAdListener = new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "onAdReady");
                // Set before the listeners are told, so isAdReady is already true when
                // onAdCacheLoaded fires.
                onAdReady = true;
                // Either a positive price or a non-empty price level is enough to report, but the
                // bid value is always getPrice, so a price level with price 0 yields a 0.0 bid;
                // the win notice is sent with that same price just before the bid result, and only
                // when bidding.
                if (mInterstitialAd.getPrice() > 0 ||
                        !TextUtils.isEmpty(mInterstitialAd.getPriceLevel())) {
                    if (null != biddingListener) {
                        mInterstitialAd.sendWinNotification(mInterstitialAd.getPrice());
                        biddingListener.onC2SBiddingResultWithCache(
                                ATBiddingResult.success(mInterstitialAd.getPrice(), appId +
                                        System.currentTimeMillis(), null, ATAdConst.CURRENCY.RMB_CENT), null);
                    }

                }
                if (null != mLoadListener) {
                    mLoadListener.onAdCacheLoaded();
                }
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                if (null != mImpressListener) {
                    mImpressListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                if (null != mImpressListener) {
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(TAG, "onAdFailed: " + vivoAdError.toString());
                // Cleared so isAdReady and show reject this ad; the failure goes to both listeners
                // when present.
                onAdReady = false;
                if (null != biddingListener) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(vivoAdError.getMsg()), null);
                }

                if (null != mLoadListener) {
                    mLoadListener.onAdLoadError("" + vivoAdError.getCode(), "" + vivoAdError.getMsg());
                }

            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                if (null != mImpressListener) {
                    mImpressListener.onInterstitialAdClicked();
                }
            }
        };
        // The cast requires the context to be an Activity.
        mInterstitialAd = new UnifiedVivoInterstitialAd((Activity) context, params, mInterstitialAdListener);
        // Attached before loading so video events during the load are logged.
        mInterstitialAd.setMediaListener(mediaListener);
        if (!TextUtils.isEmpty(unitType) && unitType.equals("image")) {
            mInterstitialAd.loadAd();
        } else {
            mInterstitialAd.loadVideoAd();
        }
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isPersonalizedAdConsent) {
        // Returns false without storing either consent value.
        return false;
    }

}
