/*
 * Adapts the SDK's BannerAd to the mediation framework's custom banner contract. loadBannerAd
 * checks the ids and asks OppoInitManager to start the SDK. On success, loadAd builds a BannerAd
 * on the stored Activity, wires its listener and starts the load. The listener turns SDK events
 * into loadListener results (loaded or no fill) and eventListener events (show, click, dismiss),
 * each tagged with absUbixInfo. The banner view is captured in loadAd, handed out by getView and
 * attached by show, so show only works after loadAd has run; destory releases the SDK ad.
 */
package com.zaltelio.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;

public class OppoBannerAdapter extends UMNCustomBannerAdapter {
    /**
     * Prefixes every log line of this adapter with the inherited customTag followed by the
     * manager's name.
     */
    public final String TAG = customTag + OppoInitManager.getInstance().getName();
    public BannerAd bannerAd;
    /**
     * Set only when the context passed to loadBannerAd is an Activity; loadAd refuses to build the
     * banner without it.
     */
    public Activity mActivity;
    public View adView;

    /**
     * banner
     */
    @Override
    public void loadBannerAd(Context context, final BaseAdConfig baseAdConfig) {
        // Runs before the id check, so it happens even when the load is rejected below.
        createADInfo(baseAdConfig);
        if ( context instanceof  Activity){
            mActivity = (Activity) context;
        }
        // Both ids are required; TextUtils.isEmpty treats null and "" alike, and either one stops
        // the load with error 500302.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId)){
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", OppoInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }
        // Initialises with the context from AppContextHolder rather than the one passed in; loadAd
        // or the error report runs from the Runnable that initSDK hands to
        // AppContextHolder.execute.
        OppoInitManager.getInstance().initSDK(AppContextHolder.getContext(), baseAdConfig,new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onError(Throwable e) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302",
                            OppoInitManager.getInstance().getName() + "初始化失败 " + e.getMessage()).withAdInfo(absUbixInfo));
                }
            }
        });

    }

    private void loadAd() {
        // The BannerAd is constructed on this Activity, so a missing or finishing one is reported
        // as -1016 instead.
        if (mActivity == null || mActivity.isFinishing()) {
            showLog(TAG,"load Error ");
            if (loadListener != null){
                loadListener.onNoAdError(new AdError2("-1016",
                        OppoInitManager.getInstance().getName() + " context 不能转换为activity").withAdInfo(absUbixInfo));
            }
            return;
        }

        // The slot comes from mBaseAdConfig, not from the baseAdConfig parameter of loadBannerAd.
        bannerAd = new BannerAd(mActivity, mBaseAdConfig.mSdkConfig.slotId);
        bannerAd.setAdListener(new IBannerAdListener() {

            @Override
            public void onAdReady() {
                showLog(TAG,"onAdReady");
                hasCallBack = true;
                if (loadListener != null) {
                    // With bidType 1 the SDK's eCPM is stored on the info before onAdLoaded, so
                    // the listener already sees the bid price.
                    if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                        showLog(TAG,"price:" + bannerAd.getECPM());
                        absUbixInfo.setBiddingEcpm(bannerAd.getECPM());
                    }
                    // Stamps the info with this adapter instance's hash code before it is handed
                    // to the listener.
                    absUbixInfo.bannerAdapterHashCode = OppoBannerAdapter.this.hashCode();
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            @Override
            public void onAdFailed(int code,String message) {
                showLog(TAG,"onNoAD: " + message);
                if (loadListener != null) {
                    // Keeps the fixed code -1000 and adds the SDK's numeric code, as a string,
                    // together with its message.
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充",
                            code+"", message).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onAdShow() {
                showLog(TAG,"onADExposure");
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            @Override
            public void onAdClose() {
                showLog(TAG,"onADClosed");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onAdClick() {
                showLog(TAG,"onAdClick");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onAdFailed(String s) {

            }
        });
        // The view is taken before loadAd, so getView and show can return it even before onAdReady
        // fires.
        adView = bannerAd.getAdView();
        bannerAd.loadAd();

    }

    @Override
    public View getView() {
        return adView;
    }


    @Override
    public void destory() {
        // A failure while destroying is printed and swallowed, so the caller never sees it.
        try {
            if(bannerAd != null){
                bannerAd.destroyAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void show(ViewGroup viewGroup) {
        showLog(TAG, "prepare show");
        // A null adView means loadAd never reached the BannerAd; both this and a null container
        // are reported through onShowError with -1001.
        if(adView==null||viewGroup==null){
            showLog(TAG,"showError");
            if (eventListener != null) {
                eventListener.onShowError(new AdError2("-1001","展示失败","-1001","展示失败").withAdInfo(absUbixInfo));
            }
            return;
        }
        showLog(TAG, "show");
        // The banner fills the container. Android's addView throws if adView already has a parent,
        // so the view must be detached before show is called again.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(adView, lp);

    }



}
