/*
 * Wraps the SDK's InterstitialAd for the framework's custom interstitial adapter.
 * loadInterstitalAd stores the context, checks appId and adsSlotid, and initialises the SDK
 * through OppoInitManager with the application context. On success, loadAd creates and loads the
 * ad, but only when the stored context is an Activity. The ad listener sends ready and failure to
 * loadListener and show, click and close to eventListener. show displays the ad on that same
 * stored Activity, and destory releases it.
 */
package com.zaltelio.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

/**
 * OPPO插屏
 */
public class OppoInterstitalAdapter extends UMNCustomInterstitalAdapter {
    public final String TAG = customTag + OppoInitManager.getInstance().getName();
    public com.heytap.msp.mobad.api.ad.InterstitialAd mInterstitialAd;


    /**
     * 广告加载
     */
    @Override
    public void loadInterstitalAd(Context context, final BaseAdConfig baseAdConfig) {
        // Kept because both loadAd and show need this context to be an Activity.
        this.mContext = context;
        createADInfo(baseAdConfig);

        // Checks the inherited adsSlotid, which is also the slot later passed to InterstitialAd,
        // rather than mSdkConfig.slotId.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)){
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", OppoInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }
        OppoInitManager.getInstance().initSDK(context.getApplicationContext(), baseAdConfig,new InitCallback() {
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
        // When mContext is not an Activity, this returns without creating an ad or calling either
        // listener.
        if ( mContext instanceof  Activity){
            mInterstitialAd = new InterstitialAd((Activity) mContext,adsSlotid);
            mInterstitialAd.setAdListener(new IInterstitialAdListener() {


                @Override
                public void onAdReady() {
                    showLog(TAG,"onAdReady");
                    // If reading the eCPM or notifying throws, the exception is swallowed and
                    // onAdLoaded is not reached.
                    try {
                        if (loadListener != null) {
                            if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                                showLog(TAG,"price:" + mInterstitialAd.getECPM());
                                absUbixInfo.setBiddingEcpm(mInterstitialAd.getECPM());
                            }
                            loadListener.onAdLoaded(absUbixInfo);
                        }
                    }catch (Exception e){

                    }

                }

                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdFailed(int code,String message) {
                    showLog(TAG,"onAdFailed");
                    if (loadListener != null) {
                        // Reports a fixed sub-code -1014 with its fixed message; the SDK's code
                        // and message are not forwarded.
                        loadListener.onNoAdError(new AdError2("-1000", "没有广告填充",
                                "-1014", "图片下载失败").withAdInfo(absUbixInfo));
                    }
                }

                @Override
                public void onAdShow() {
                    showLog(TAG,"onAdShow");
                    if (eventListener != null) {
                        eventListener.onAdShow(absUbixInfo);
                    }

                }

                @Override
                public void onAdClick() {
                    showLog(TAG,"onAdClick");
                    if (eventListener != null)
                        eventListener.onAdClick(absUbixInfo);

                }

                @Override
                public void onAdClose() {
                    showLog(TAG,"onAdClose");
                    if (eventListener != null)
                        eventListener.onAdDismiss(absUbixInfo);
                }
            });
            mInterstitialAd.loadAd();
        }
    }

    //展示
    @Override
    public void show(Activity activity) {
        // Uses the Activity stored at load time, not the activity argument. A finishing Activity
        // returns silently, with no error event.
        if (mContext != null && mContext instanceof  Activity){
            if (((Activity) mContext).isFinishing()){
                return;
            }
            // mInterstitialAd is assigned only by loadAd, so this call relies on a load having run
            // on an Activity context.
            mInterstitialAd.showAd();
        }else {
            showLog(TAG, "oppo 插屏展示失败");
        }
    }


    @Override
    public void destory() {
        // The null check covers adapters whose load never created an ad.
        if (mInterstitialAd != null){
            mInterstitialAd.destroyAd();
        }
    }
}
