/*
 * Bridges vivo unified native express ads into the AnyThink custom native adapter flow. Both entry
 * points, loadCustomNetworkAd for a plain load and startBiddingRequest for client-side bidding,
 * copy app_id, unit_id and unit_type from the server extras into fields, initialise the vivo SDK
 * through LuckHelper, and then call startExpressAdLoad. That method builds the request and a
 * listener whose ready callback wraps the returned express view in VivoExpressNativeAd, stores it
 * in nativeAd, and reports it to the load listener and, when a price is present, to the bidding
 * listener. Later click, show, close and video callbacks use nativeAd to forward events, and
 * destory releases the view.
 */
package com.talrevo.luck.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.talrevo.luck.listener.VivoInitCallback;
import com.talrevo.luck.utils.LuckHelper;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Map;

/**
 * @Description: 用来加载第三方SDK广告的类，必须继承
 */
public class VivoNativeAdapter extends CustomNativeAdapter {

    public static final String TAG = VivoNativeAdapter.class.getSimpleName();
    /**
     * Replaced on every ready callback, and it is the view that destory destroys.
     */
    public VivoNativeExpressView nativeExpressView;
    /**
     * Nothing here assigns this field, and destory only clears it.
     */
    public NativeResponse nativeResponse;
    /**
     * Wrapper around the latest ready view; the event callbacks null-check it because they can run
     * before any ready callback has set it.
     */
    public VivoExpressNativeAd nativeAd;

    /**
     * These fields start empty and keep their values across requests on the same instance, so an
     * extras map without unit_id reuses the previous unitId or stays empty.
     */
    public String unitId = "";
    public String unitType = "";
    public String appId = "";

    /**
     * Destroys the vivo view and drops both references; nativeAd keeps pointing at the old
     * wrapper.
     */
    @Override
    public void destory() {
        if (nativeResponse != null) {
            nativeResponse = null;
        }
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            nativeExpressView = null;
        }
    }

    /**
     * Returns the unit id from the last parsed extras, or an empty string before any request.
     */
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        Log.e(TAG, "loadCustomNetworkAd---");
        // Each value is converted with toString, and a missing key leaves the field unchanged. A
        // key mapped to null throws inside the try block, which stops parsing of the keys after it
        // and is only printed.
        try {
            if (serverExtras.containsKey("app_id")) {
                appId = serverExtras.get("app_id").toString();
            }
            if (serverExtras.containsKey("unit_id")) {
                unitId = serverExtras.get("unit_id").toString();
            }
            if (serverExtras.containsKey("unit_type")) {
                unitType = serverExtras.get("unit_type").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the plain load path rejects an empty unit id; the bidding path goes on to load with
        // whatever unitId holds.
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "vivo unitId is empty.");
            }
            return;
        }
        // The init callback is null here, so loading starts right away without waiting for init to
        // report success or failure.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, null);

        startExpressAdLoad(context, null);

    }

    /**
     * Always returns false and ignores its arguments.
     */
    public boolean setUserDataConsent(final Context context, final boolean requestInEEA, final boolean validUserData) {
        return false;
    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, final ATBiddingListener biddingListener) {
        Log.e(TAG, "startBiddingRequest---");
        try {
            if (serverExtras.containsKey("app_id")) {
                appId = serverExtras.get("app_id").toString();
            }
            if (serverExtras.containsKey("unit_id")) {
                unitId = serverExtras.get("unit_id").toString();
            }
            if (serverExtras.containsKey("unit_type")) {
                unitType = serverExtras.get("unit_type").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In bidding, loading waits for init success, and an init failure becomes a failed bidding
        // result.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, new VivoInitCallback() {
            public void onSuccess() {
                try {
                    // A throwable from building or starting the load, for example from the
                    // Activity cast, is turned into a failed bidding result instead of escaping
                    // the callback.
                    startExpressAdLoad(context, biddingListener);
                } catch (Throwable throwable) {
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(throwable.getMessage()), null);
                    }
                }

            }

            public void onFail(@Nullable String errorMsg) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorMsg), null);
                }

            }
        });
        // Returns true right away; the outcome reaches biddingListener later, from the init
        // callback or from the ad listener.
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


    /**
     * biddingListener is null on the plain load path, so only mLoadListener hears the outcome
     * there.
     */
    private void startExpressAdLoad(final Context context, final ATBiddingListener biddingListener){
        UnifiedVivoNativeExpressAdListener nativeExpressAdListener = new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                Log.e(TAG, "express onAdReady................");
                nativeExpressView = vivoNativeExpressView;
                nativeExpressView.setMediaListener(mediaListener);
                nativeAd = new VivoExpressNativeAd(context, nativeExpressView);
                // 有价格信息时才上报竞价结果
                if (nativeExpressView.getPrice() > 0 || !TextUtils.isEmpty(nativeExpressView.getPriceLevel())) {
                    if (biddingListener != null) {
                        // The win notice uses the view's own price before the success result is
                        // reported.
                        nativeExpressView.sendWinNotification(nativeExpressView.getPrice());
                        // The token is appId followed by the current millisecond time, e.g. appId
                        // "a1" at time 5000 gives "a15000"; the price is reported in RMB cents.
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(nativeExpressView.getPrice(), appId + System.currentTimeMillis(), null, ATAdConst.CURRENCY.RMB_CENT), nativeAd);
                    }
                }
                // The load listener is notified on both paths, whether or not a bidding result was
                // sent.
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded(nativeAd);
                }


            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "express onAdFailed................");
                // A failure is reported to every listener that is set.
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(vivoAdError.getMsg()), null);
                }
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                Log.e(TAG, "express onAdClick................");
                if (nativeAd != null) {
                    nativeAd.notifyAdClicked();
                }
            }

            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                Log.e(TAG, "express onAdShow................");
                if (nativeAd != null) {
                    nativeAd.notifyAdImpression();
                }
            }

            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                Log.e(TAG, "express onAdClose................");
                if (nativeAd != null) {
                    // Closing the express view is reported to the mediation layer as a dislike
                    // click.
                    nativeAd.notifyAdDislikeClick();
                }
            }
        };
        // The context must be an Activity, because it is cast here for the express ad constructor.
        UnifiedVivoNativeExpressAd nativeExpressAd = new UnifiedVivoNativeExpressAd((Activity) context,new AdParams.Builder(unitId).build(),nativeExpressAdListener);
        nativeExpressAd.loadAd();
    }



    /**
     * Attached to each ready view; it forwards start, completion and error to nativeAd, and the
     * other events are only logged.
     */
    public final MediaListener mediaListener = new MediaListener() {
        //视频加载完成
        @Override
        public void onVideoCached() {
            Log.i(TAG, "onVideoCached................");
        }

        //视频播放完成
        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "onVideoCompletion................");
            if (nativeAd != null) {
                nativeAd.notifyAdVideoEnd();
            }
        }

        //视频播放出错
        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.i(TAG, "onVideoError:" + vivoAdError.getCode() + "  " + vivoAdError.toString());
            if (nativeAd != null) {
                // The numeric error code is passed as a string together with the SDK message.
                nativeAd.notifyAdVideoVideoPlayFail(vivoAdError.getCode() + "", vivoAdError.getMsg());
            }
        }

        //视频暂停
        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause................");
        }

        //视频播放
        @Override
        public void onVideoPlay() {
            Log.i(TAG, "onVideoPlay................");
        }

        //视频开始回调
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart................");
            if (nativeAd != null) {
                nativeAd.notifyAdVideoStart();
            }
        }
    };


    /**
     * Wraps a self-rendering vivo express view: getAdMediaView returns the whole view, and
     * isNativeExpress returning true marks the ad as an express ad.
     */
    public static class VivoExpressNativeAd extends CustomNativeAd {
        public VivoNativeExpressView mVivoNativeExpressView;
        public Context mContext;

        public VivoExpressNativeAd(Context context, VivoNativeExpressView vivoNativeExpressView) {
            this.mContext = context;
            this.mVivoNativeExpressView = vivoNativeExpressView;
        }

        @Override
        public View getAdMediaView(Object... objects) {
            return mVivoNativeExpressView;
        }

        @Override
        public boolean isNativeExpress() {
            return true;
        }
    }

}
