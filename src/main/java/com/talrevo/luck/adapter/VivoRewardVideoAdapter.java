/*
 * Bridges vivo unified rewarded video ads into the AnyThink custom rewarded video adapter flow.
 * loadCustomNetworkAd or startBiddingRequest reads unit_id and app_id from the server extras,
 * initialises the vivo SDK through LuckHelper, and calls startLoad. startLoad creates a fresh
 * UnifiedVivoRewardVideoAd with a listener that sets the onAdReady flag, reports load and bidding
 * outcomes, and maps show, close, click and reward-verify events onto mImpressionListener.
 * isAdReady and show depend on both vivoRewardVideoAd and that flag, and destory clears the ad so
 * that later ready checks fail.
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
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.talrevo.luck.listener.VivoInitCallback;
import com.talrevo.luck.utils.LuckHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.Map;

public class VivoRewardVideoAdapter extends CustomRewardVideoAdapter {
    public static final String TAG = VivoRewardVideoAdapter.class.getSimpleName();

    /**
     * Replaced on every startLoad call and set to null by destory.
     */
    public UnifiedVivoRewardVideoAd vivoRewardVideoAd;

    /**
     * Both are null until a request sets them.
     */
    public String appId,unitId;

    /**
     * Set true by the ready callback and false by the failure callback; it is read only through
     * isAdReady.
     */
    public boolean onAdReady;


    /**
     * Detaches the media listener before dropping the ad, and any exception during that is
     * swallowed.
     */
    @Override
    public void destory() {
        try {
            if (vivoRewardVideoAd != null) {
                vivoRewardVideoAd.setMediaListener(null);
                vivoRewardVideoAd = null;
            }
        }catch (Exception e){

        }
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public boolean isAdReady() {
        // A cleared ad counts as not ready even if the flag is still true from an earlier load.
        if(vivoRewardVideoAd == null){
            return false;
        }
        return onAdReady;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        Log.d(TAG, "loadCustomNetworkAd---");
        // unit_id is checked before app_id, so when both are missing only the unit id error is
        // reported. Values are cast to String, not converted.
        if(serverExtras.containsKey("unit_id")) {
            unitId = (String) serverExtras.get("unit_id");
        }else{
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("","vivo unitId is empty.");
            }
            return;
        }
        if(serverExtras.containsKey("app_id")) {
            appId = (String) serverExtras.get("app_id");
        }else{
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("","vivo app_id is empty.");
            }
            return;
        }
        // The init callback is null, so loading starts without waiting for init to finish.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, null);
        startLoad(context, null);

    }

    public boolean setUserDataConsent(final Context context, final boolean requestInEEA, final boolean validUserData) {
        return false;
    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, final ATBiddingListener biddingListener) {
        Log.d(TAG, "startBiddingRequest---");

        // No presence check is done here: a missing key leaves the field null, and that null is
        // passed on to init and to the ad params.
        appId = (String) serverExtras.get("app_id");
        unitId = (String) serverExtras.get("unit_id");
        // Loading waits for init success, and an init failure or a throwable from startLoad
        // becomes a failed bidding result.
        LuckHelper.INSTANCE.initVivoSdk(context.getApplicationContext(), appId, new VivoInitCallback() {
            public void onSuccess() {
                try {
                    startLoad(context, biddingListener);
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
        // Returns true at once; the result arrives later through biddingListener.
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

    @Override
    public void show(final Activity activity) {
        // Does nothing when no ready ad is present, and no listener is told about it.
        if(vivoRewardVideoAd != null && isAdReady()){
            vivoRewardVideoAd.showAd(activity);
        }
    }

    /**
     * biddingListener is null on the plain load path; each call replaces vivoRewardVideoAd with a
     * new instance.
     */
    private void startLoad(final Context context, final ATBiddingListener biddingListener){
        UnifiedVivoRewardVideoAdListener adListener = new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG,"onAdReady");
                // The flag is set before the listeners are notified, so a show requested from
                // onAdCacheLoaded sees the ad as ready.
                onAdReady = true;
                // 有价格信息时才上报竞价结果
                if (vivoRewardVideoAd.getPrice() > 0 || !TextUtils.isEmpty(vivoRewardVideoAd.getPriceLevel())) {
                    if (biddingListener != null) {
                        vivoRewardVideoAd.sendWinNotification(vivoRewardVideoAd.getPrice());
                        // The token is appId plus the current millisecond time, e.g. "a1" at 5000
                        // gives "a15000", and no cached ad object is attached.
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(vivoRewardVideoAd.getPrice(), appId + System.currentTimeMillis(), null, ATAdConst.CURRENCY.RMB_CENT), null);
                    }
                }
                if(mLoadListener != null){
                    mLoadListener.onAdCacheLoaded();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(TAG,"onAdFailed: "+vivoAdError.toString());
                onAdReady = false;
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(vivoAdError.getMsg()), null);
                }
                if(mLoadListener != null){
                    mLoadListener.onAdLoadError(""+vivoAdError.getCode(),""+vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdShow() {
                Log.d(TAG,"onAdShow");
                // Show, close, click and reward-verify events are forwarded one to one, and each
                // is skipped when no impression listener is set.
                if(mImpressionListener != null){
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onAdClose() {
                Log.d(TAG,"onAdClose");
                if(mImpressionListener != null){
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onAdClick() {
                Log.d(TAG,"onAdClick");
                if(mImpressionListener != null){
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onRewardVerify() {
                Log.d(TAG,"onRewardVerify");
                if(mImpressionListener != null){
                    mImpressionListener.onReward();
                }
            }
        };
        // The context is passed as given here, without the Activity cast the native adapter uses.
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(context, new AdParams.Builder(unitId).build(), adListener);
        vivoRewardVideoAd.setMediaListener(mediaListener);
        vivoRewardVideoAd.loadAd();
    }

    /**
     * Every media event is only logged and nothing is forwarded to the mediation listeners.
     */
    public final MediaListener mediaListener = new MediaListener() {
        // 视频开始播放
        @Override
        public void onVideoStart() {
            Log.d(TAG,"onVideoStart");
        }

        // 视频暂停播放
        @Override
        public void onVideoPause() {
            Log.d(TAG,"onVideoPause");

        }

        //视频播放完成
        @Override
        public void onVideoCompletion() {
            Log.d(TAG,"onVideoCompletion");

        }

        // 视频播放出错
        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d(TAG,"onVideoError: "+vivoAdError.toString());

        }

        // 视频缓存完成
        @Override
        public void onVideoCached() {
            Log.d(TAG,"onVideoCached");

        }

        // 视频播放
        @Override
        public void onVideoPlay() {
            Log.d(TAG,"onVideoPlay");

        }
    };



}
