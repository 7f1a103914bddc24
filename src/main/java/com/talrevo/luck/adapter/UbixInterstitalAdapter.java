/*
 * Bridges an interstitial placement from the mediation framework to the network SDK's interstitial
 * ad. Both loadCustomNetworkAd and startBiddingRequest read app_id and unit_id from the server map
 * into shared fields. They then initialise the SDK through LuckHelper and call startLoad, which
 * builds the ad, wires its listener and starts loading. Load callbacks set onAdReady, which
 * isAdReady and show read, and they forward bid results to the bidding listener and load results
 * to mLoadListener. Display callbacks go to mImpressListener, and show does nothing until a load
 * has succeeded.
 */
package com.talrevo.luck.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.talrevo.luck.utils.LuckHelper;
import com.zaltelio.adtype.interstital.api.UMNInterstitalAd;
import com.zaltelio.adtype.interstital.api.UMNInterstitalListener;
import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

import java.util.Map;

import app.util.ScreenUtils;

public class UbixInterstitalAdapter extends CustomInterstitialAdapter {

    public static final String TAG = "UbixInterstitalAdapter";

    /**
     * Set true by onAdLoadSuccess and false by onError; together with a non-null interstitalAd it
     * decides isAdReady.
     */
    public boolean onAdReady;

    /**
     * Replaced on every startLoad call, so destory, show and the eCPM lookups act on the most
     * recent ad.
     */
    public UMNInterstitalAd interstitalAd;


    /**
     * Filled from the server map by either entry point; while it stays empty, neither entry point
     * starts a load.
     */
    public String unitId = "";
    /**
     * Needed for SDK initialisation and also used as the prefix of the bid token.
     */
    public String appId = "";
    /**
     * Shared load path for both entry points; listener is null for a plain load, so bid results
     * are reported only when this is called from startBiddingRequest.
     */
    private void startLoad(Context context, ATBiddingListener listener) {


        // Sizes are in dp; a width of 360 gives a height of 540, and 361 gives 1083 / 2 = 541
        // because integer division truncates.
        int w = ScreenUtils.getScreenWidthDp(context);
        // interstitial height is 1.5 times its width
        int h = w * 3 / 2;
        UMNInterstitalParams umnInterstitalParams = new UMNInterstitalParams.Builder()
                .setSlotId(unitId)
                .setInterstitalHeight(h)
                .setInterstitalWidth(w)
                .build();


        // The listener is an inner class, so it reads interstitalAd and onAdReady from this
        // adapter when each callback fires; the field is assigned before loadAd is called below.
        interstitalAd = new UMNInterstitalAd(context, umnInterstitalParams, new UMNInterstitalListener() {
            @Override
            public void onAdLoadSuccess(UMNAdInfo adInfo) {
                Log.e(TAG, "onAdLoadSuccess");
                onAdReady = true;
                // A bid is reported only when the SDK exposes a non-empty eCPM string, parsed as a
                // double in RMB cents, so "12.5" bids 12.5; the token is appId plus the current
                // millis, e.g. "A" and 1000 give "A1000". An empty eCPM skips the bid result, but
                // the cache load below still fires.
                if(!TextUtils.isEmpty(interstitalAd.getEcpmInfo().getEcpm())){
                    if(listener!=null)
                        listener.onC2SBiddingResultWithCache(ATBiddingResult.success(Double.parseDouble(interstitalAd.getEcpmInfo().getEcpm()), appId + System.currentTimeMillis(), null, ATAdConst.CURRENCY.RMB_CENT), null);
                }

                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            }

            @Override
            public void onAdDismiss() {
                Log.e(TAG, "onAdDismiss");
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onAdExposure() {
                Log.e(TAG, "onAdExposure");
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            // A display error is passed to the load listener using the platform code and message;
            // onAdReady is left unchanged here.
            @Override
            public void showError(UMNError umnError) {
                Log.e(TAG, "showError:" + umnError.code + " " + umnError.msg + umnError.platFormCode + umnError.platFormMsg);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + umnError.platFormCode, "" + umnError.platFormMsg);
                }
            }

            // Clears readiness, then reports failure to the bidding listener with the SDK message
            // and to the load listener with the platform code and message.
            @Override
            public void onError(UMNError error) {
                Log.e(TAG, "onError:" + error.code + " " + error.msg + error.platFormCode + error.platFormMsg);
                onAdReady = false;
                if(listener!=null)
                    listener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error.msg), null);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + error.platFormCode, "" + error.platFormMsg);
                }
            }
        });

        interstitalAd.loadAd();
    }

    @Override
    public void destory() {
        // The null check covers destory being called before any load has created an ad.
        if(interstitalAd!=null) interstitalAd.destroy();
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public boolean isAdReady() {

        // True only when an ad object exists and its load succeeded without a later onError.
        return (interstitalAd == null || !onAdReady) ? false : true;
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
        // A missing map or a null value throws inside this block; the exception is printed and
        // swallowed, leaving the fields as they were, so the emptiness checks below decide what
        // happens.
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
     * Bidding entry: an empty appId reports an error but does not return, so startLoad still runs
     * whenever unitId is non-empty; the method returns true for every input.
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
        // Before a successful load this does nothing, so an early show call is silently ignored.
        if (isAdReady()) {
            interstitalAd.show(activity);
        }
    }

    @Override
    public String getNetworkSDKVersion() {
        return "1.5.9.0";
    }
}
