/*
 * Bridges a native placement from the mediation framework to the network SDK's native ad,
 * delivering it as an express view. Both entry points read app_id, unit_id and unit_type into
 * fields, initialise the SDK through LuckHelper and call startLoad. startLoad creates a fresh
 * UMNNativeAdView and requests an ad. When a bean arrives it is rendered into that view if it is
 * express, registered on the view, and wrapped in UbixExpressNativeAd, which goes both to the
 * bidding listener and to mLoadListener. The wrapper turns the bean's click, exposure and close
 * events into framework notifications.
 */
package com.talrevo.luck.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.talrevo.luck.utils.LuckHelper;
import com.zaltelio.adtype.nativead.api.UMNNativeAd;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeAdView;
import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.api.UMNNativeListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

import java.util.HashMap;
import java.util.Map;

import app.util.ScreenUtils;

public class UbixNativeAdapter extends CustomNativeAdapter {

    /**
     * Starts as "2" rather than empty, so when the map has no unit_id the emptiness checks pass
     * and startLoad requests that slot.
     */
    public String unitId = "2";
    public String unitType = "";
    public String appId = "";

    /**
     * Container the ad is rendered into and registered on; a new one is made per startLoad and
     * returned by the wrapper as its media view.
     */
    public UMNNativeAdView nativeAdView;

    /**
     * Holds the last loaded bean so destory can release it.
     */
    public UMNNativeAdBean mNativeAdBean;


    public static final String TAG = "UbixNativeAdapter";

    /**
     * Assigned before loadAd so that onLoaded can read its eCPM.
     */
    public UMNNativeAd umnNativeAd;


    /**
     * Shared by both entry points; listener is null for plain loads, so no bid result is sent
     * then.
     */
    private void startLoad(Context context, ATBiddingListener listener){

        // Width is in screen pixels, while the interstitial and reward adapters pass dp sizes.
        int width = ScreenUtils.getScreenWidthPixels(context);

        Map<String, Object> userParam = new HashMap<>();
        userParam.put("native_express_activity", this);
        UMNNativeParams nativeParams = new UMNNativeParams.Builder()
                .setSlotId(unitId)
                .setExtra(userParam)
                .setWidth(width)
                .setAdStyle(2)
                .build();
        // Created before the request so the view already exists when onLoaded renders into it.
        nativeAdView = new UMNNativeAdView(context);

        umnNativeAd = new UMNNativeAd(context, nativeParams, new UMNNativeListener() {
            @Override
            public void onLoaded(UMNNativeAdBean adBean) {
                mNativeAdBean = adBean;
                UMNNativeExtraInfo extraInfo = new UMNNativeExtraInfo();
                Log.e(TAG, "adMaterialType:" + adBean.getMaterial().getAdType());
                // Only express beans are rendered into the view, but every bean is registered on
                // it, with an empty extra info object.
                if(adBean.isNativeExpress()){
                    adBean.renderView(nativeAdView, null);
                }
                adBean.register(nativeAdView, extraInfo);
                // Constructing the wrapper subscribes it to the bean's click, exposure and close
                // events.
                UbixExpressNativeAd nativeAd = new UbixExpressNativeAd(context, nativeAdView, adBean);

                // A bid is reported only when umnNativeAd is set and has a non-empty eCPM, parsed
                // in RMB cents (e.g. "8" bids 8.0); the wrapper travels with it as the cached ad.
                // The load listener fires even when no bid is sent.
                if(umnNativeAd!=null && !TextUtils.isEmpty(umnNativeAd.getEcpmInfo().getEcpm())){

                    if(listener!=null)
                        listener.onC2SBiddingResultWithCache(ATBiddingResult.success(Double.parseDouble(umnNativeAd.getEcpmInfo().getEcpm()), appId + System.currentTimeMillis(), null, ATAdConst.CURRENCY.RMB_CENT), nativeAd);
                }
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded(nativeAd);
                }
            }

            // Failure goes to the bidding listener with the SDK message and to the load listener
            // with the SDK's own code and message.
            @Override
            public void onError(UMNError error) {
                Log.e(TAG, "onError" + error.toString());
                if(listener!=null)
                    listener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error.msg), null);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(error.code + "", error.msg);
                }
            }
        });
        umnNativeAd.loadAd();
    }

    /**
     * Framework-facing ad that reports itself as express and returns the shared view as its media;
     * it keeps the view and context but not the bean.
     */
    public static class UbixExpressNativeAd extends CustomNativeAd implements UMNNativeEventListener {

        public Context mContext;

        public UMNNativeAdView mUbixNativeExpressView;

        public UbixExpressNativeAd(Context context, UMNNativeAdView ubixNativeExpressView, UMNNativeAdBean nativeAdBean) {
            this.mContext = context;
            this.mUbixNativeExpressView = ubixNativeExpressView;
            nativeAdBean.setNativeEventListener(this);
        }

        @Override
        public View getAdMediaView(Object... objects) {
            return mUbixNativeExpressView;
        }

        @Override
        public boolean isNativeExpress() {
            return true;
        }

        @Override
        public void onAdClicked() {
            Log.e(TAG, "onAdClicked");
            notifyAdClicked();
        }

        @Override
        public void onAdExposure() {

            Log.e(TAG, "onAdExposure");
            notifyAdImpression();
        }

        @Override
        public void onAdClose() {

            Log.e(TAG, "onAdClose");
            // The SDK's close event is forwarded as a dislike click.
            notifyAdDislikeClick();
        }
    }

    @Override
    public void destory() {

        // Each release is guarded, since the bean exists only after onLoaded and the loader only
        // after startLoad.
        if(mNativeAdBean!=null) mNativeAdBean.destory();
        if(umnNativeAd!=null) umnNativeAd.destroy();


    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkName() {
        return "ubix";
    }

    @Override
    public String getNetworkSDKVersion() {
        return "1.5.9.0";
    }

    /**
     * Plain load: returns with an error on an empty appId or unitId. Because of its default,
     * unitId is empty only when the map supplies an empty value.
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> map, Map<String, Object> map1) {
        Log.e(TAG, "loadCustomNetworkAd---");
        // Exceptions from a null map or a null value are printed and swallowed, so the fields keep
        // their earlier or default values.
        try {
            if (map.containsKey("app_id")) {
                appId = map.get("app_id").toString();
            }
            if (map.containsKey("unit_id")) {
                unitId = map.get("unit_id").toString();
            }
            if (map.containsKey("unit_type")) {
                unitType = map.get("unit_type").toString();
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
     * Bidding entry: an empty appId is reported but does not stop the load, and the method returns
     * true for any input.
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
            if (map.containsKey("unit_type")) {
                unitType = map.get("unit_type").toString();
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
        if(TextUtils.isEmpty(unitId)){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ubix unitId is empty.");
            }
        }else {
            startLoad(context, atBiddingListener);
        }

        return true;
    }

    /**
     * Returns false and does not read the consent flags.
     */
    @Override
    public boolean setUserDataConsent(Context context, boolean b, boolean b1) {
        return false;
    }
}
