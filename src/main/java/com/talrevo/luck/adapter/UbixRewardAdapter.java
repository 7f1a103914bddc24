/*
 * Bridges a rewarded-video placement from the mediation framework to the network SDK's reward ad,
 * sized to the full screen in dp. Both entry points read app_id and unit_id, initialise the SDK
 * through LuckHelper and call startLoad, which builds the ad with a listener and starts loading.
 * Load callbacks set onAdReady and report bid and load results. Playback, click, close and
 * reward-verification callbacks go to mImpressionListener. show plays the ad only after isAdReady
 * finds a loaded ad.
 */
package com.talrevo.luck.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.talrevo.luck.utils.LuckHelper;
import com.zaltelio.adtype.reward.api.UMNRewardAd;
import com.zaltelio.adtype.reward.api.UMNRewardListener;
import com.zaltelio.adtype.reward.api.UMNRewardParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

import java.util.Map;

import app.util.ScreenUtils;

public class UbixRewardAdapter extends CustomRewardVideoAdapter {

    public static final String TAG = "UbixRewardAdapter";

    /**
     * True after onAdLoadSuccess and false after onError; a video play error leaves it unchanged.
     */
    public boolean onAdReady;

    /**
     * Replaced by each startLoad; show, destory and the eCPM lookup use the latest one.
     */
    public UMNRewardAd rewardAd;

    public String unitId = "";
    public String appId = "";
    /**
     * Shared by both entry points; listener is null for plain loads, so bid results are sent only
     * during bidding.
     */
    private void startLoad(Context context, ATBiddingListener listener) {

        // Both sizes come from the screen in dp, so a 360 x 640 dp screen requests a 360 x 640
        // reward ad.
        int w = ScreenUtils.getScreenWidthDp(context);
        int h = ScreenUtils.getScreenHeightDp(context);
        UMNRewardParams umnRewardParams = new UMNRewardParams.Builder()
                .setSlotId(unitId)
                .setRewardHeight(h)
                .setRewardWidth(w)
                .build();


        rewardAd = new UMNRewardAd(context, umnRewardParams, new UMNRewardListener() {
            @Override
            public void onAdDismiss() {
                Log.e(TAG, "onAdDismiss");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }

            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            // A non-empty eCPM string is parsed as a double in RMB cents and sent with a token of
            // appId plus the current millis. An empty eCPM skips the bid result, but the cache
            // load still fires.
            @Override
            public void onAdLoadSuccess(UMNAdInfo adInfo) {
                Log.e(TAG, "onAdLoadSuccess");
                onAdReady = true;
                if(!TextUtils.isEmpty(rewardAd.getEcpmInfo().getEcpm())){
                    if(listener!=null)
                        listener.onC2SBiddingResultWithCache(ATBiddingResult.success(Double.parseDouble(rewardAd.getEcpmInfo().getEcpm()), appId + System.currentTimeMillis(), null, ATAdConst.CURRENCY.RMB_CENT), null);
                }
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            }

            // Reports to the bidding listener with the message and to the load listener with code
            // and message turned into strings, so a null msg arrives as "null".
            @Override
            public void onError(UMNError error) {
                Log.e(TAG, "onError:" + error.code + " " + error.msg);
                onAdReady = false;
                if(listener!=null)
                    listener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error.msg), null);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(error.code + "", error.msg + "");
                }
            }

            // The reward is passed to the framework here, separately from the play-end event.
            @Override
            public void onRewardVerify() {
                Log.e(TAG, "onRewardVerify");
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onVideoPlayStart() {
                Log.e(TAG, "onVideoPlayStart");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onVideoPlayComplete() {
                Log.e(TAG, "onVideoPlayComplete");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            // A skip is only logged; no framework callback fires.
            @Override
            public void onVideoSkip() {
                Log.e(TAG, "onVideoSkip");
            }

            // A playback failure is sent to the load listener, and onAdReady is not cleared, so
            // isAdReady can still return true afterwards.
            @Override
            public void onVideoPlayError(UMNError error) {
                Log.e(TAG, "onVideoPlayError");
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(error.code + "", error.msg + "");
                }
            }
        });

        rewardAd.loadAd();
    }

    @Override
    public void destory() {
        // The null check covers destory being called before startLoad has created an ad.
        if(rewardAd!=null) rewardAd.destroy();
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public boolean isAdReady() {

        // True only when an ad object exists and its last load result was a success.
        return (rewardAd == null || !onAdReady) ? false : true;
    }

    @Override
    public String getNetworkName() {
        return "ubix";
    }

    /**
     * Plain load: an empty appId or unitId each reports an error and returns. Otherwise the SDK is
     * initialised and startLoad runs without a bidding listener.
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> map, Map<String, Object> map1) {
        Log.e(TAG, "loadCustomNetworkAd---");
        // A null map or null value throws here; the exception is printed and swallowed, so the
        // emptiness checks below decide the outcome.
        try {
            if (map.containsKey("app_id")) {
                appId = map.get("app_id").toString();
            }
            if (map.containsKey("unit_id")) {
                unitId = map.get("unit_id").toString();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(appId)){
            LuckHelper.INSTANCE.initUbix(context, appId);
        }else{
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ubix appId is empty.");
            }
            return;
        }
        if(TextUtils.isEmpty(unitId)){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ubix unitId is empty.");
            }
            return;
        }else {
            startLoad(context, null);
        }


    }

    /**
     * Bidding entry: an empty appId is reported but does not stop the load, so startLoad runs
     * whenever unitId is non-empty; returns true for any input.
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> map, Map<String, Object> map1, ATBiddingListener atBiddingListener) {
        Log.e(TAG, "startBiddingRequest---");
        try {
            if (map.containsKey("app_id")) {
                appId = map.get("app_id").toString();
            }
            if (map.containsKey("unit_id")) {
                unitId = map.get("unit_id").toString();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(appId)){
            LuckHelper.INSTANCE.initUbix(context, appId);
        }else{
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ubix appId is empty.");
            }
        }

        if(!TextUtils.isEmpty(unitId)){
            startLoad(context, atBiddingListener);
        }else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ubix unitId is empty.");
            }
        }
        return true;
    }





    @Override
    public void show(Activity activity) {
        // Calls made before a successful load are ignored without any callback.
        if (isAdReady()) {
            rewardAd.show(activity);
        }
    }

    @Override
    public String getNetworkSDKVersion() {
        return "1.5.9.0";
    }
}
