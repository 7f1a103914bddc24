/*
 * Wraps the Jad SDK interstitial. loadInterstitalAd checks that the app id and adsSlotid are set
 * and starts the SDK through JdInitManager. loadAd then sizes the ad and starts a JadInterstitial
 * load tied to the context given at load time, which must be an Activity. The size comes from the
 * developer's UMNInterstitalParams, with the screen width and a 3:2 box as fallbacks, and a server
 * material size can then replace the height. A render success reports onAdLoaded, with a price
 * when bidType is 1, while load and render failures report no-fill. Exposure, click and dismiss go
 * to eventListener, and show displays the ad on a live Activity.
 */
package com.zaltelio.network.jingmei;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.UiUtils;

public class JdInterstitalAdapter extends UMNCustomInterstitalAdapter {
    public final String TAG = customTag + JdInitManager.getInstance().getName();


    public JadInterstitial jadInterstitial;

    @Override
    public void loadInterstitalAd(Context context, BaseAdConfig baseAdConfig) {
        // Kept because loadAd later casts it to Activity to build the interstitial.
        mContext = context;
        createADInfo(baseAdConfig);
        // Both the app id and adsSlotid must be non-empty; otherwise error 500302 goes to
        // loadListener and no init is attempted.
        if (!TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) && !TextUtils.isEmpty(adsSlotid)) {
            JdInitManager.getInstance().initSDK(AppContextHolder.getContext(), baseAdConfig, new InitCallback() {
                @Override
                public void onSuccess() {
                    // loadAd runs inside JdInitManager's try, so an exception thrown in it is
                    // caught there and reported back through onError as an init failure. Such an
                    // exception can come from a devConfig of another type or a null one.
                    loadAd(baseAdConfig);
                }

                @Override
                public void onError(Throwable error) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("500302", JdInitManager.getInstance().getName() + "初始化失败 " + error.getMessage()).withAdInfo(absUbixInfo));
                    }
                }

            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", JdInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
        }


    }

    @Override
    public void destory() {

    }

    public void loadAd(BaseAdConfig baseAdConfig) {
        // 开发者提前设置的宽高
        mParams = (UMNInterstitalParams) baseAdConfig.devConfig;

        int width = mParams.width;


        // A width of 0 means the full screen width, turned from pixels by UiUtils.pxToDp.
        if (width == 0) {

            int endWidth = UiUtils.getScreenWidthPx(mContext);
            width = UiUtils.pxToDp(endWidth);
        }


        int height = mParams.height;
        // A height of 0 gives a 3:2 box, e.g. width 360 gives 240. A ratio outside 1.2–1.8 resets
        // the height to width / 1.5, e.g. 600x300 (2.0) gives 400.
        if (height == 0) {
            height = width * 2 / 3;
        } else {
            float whb = (float) width / (float) height;
            if (whb < 1.2 || whb > 1.8) {
                height = (int) (((float) width / 1.5));
            }
        }

        // A server material size replaces the height found above. For example, "600_400" with
        // width 360 gives 360 * 400 / 600 = 240. Any parsing error leaves the earlier height in
        // place.
        try {
            if (baseAdConfig != null && baseAdConfig.mSdkConfig != null && !TextUtils.isEmpty(baseAdConfig.mSdkConfig.materialSizeId)) {
                String wh = SdkPlusConfig.getMaterialSize(baseAdConfig.mSdkConfig.materialSizeId);
                int wServer = Integer.parseInt(wh.split("_")[0]);
                int hServer = Integer.parseInt(wh.split("_")[1]);
                height = width * hServer / wServer;
                showLog(TAG, "----wServer " + wServer + " hServer: " + hServer + " height " + height + " width:" + width);
            }
        } catch (Exception e) {

        }
        showLog(TAG, " width:" + width + " height:" + height + " Slotid:" + adsSlotid + " AppId:" + mBaseAdConfig.mSdkConfig.appId);
        JadPlacementParams jadPlacementParams = new JadPlacementParams.Builder()
                .setPlacementId(adsSlotid)
                .setSize(width, height)
                .build();
        // The cast needs mContext to be an Activity; if it is not, the exception surfaces through
        // JdInitManager as described at the init callback.
        jadInterstitial = new JadInterstitial(((Activity) mContext), jadPlacementParams, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
                showLog(TAG, "onAdLoadSuccess ");
                if (jadInterstitial != null && jadInterstitial.getJadExtra() != null) {
                    jadInterstitial.getJadExtra().getPrice();
                }
            }

            @Override
            public void onAdLoadFailed(int code, String error) {
                showLog(TAG, "onAdLoadFailed " + code + " error: " + error);
                if (loadListener != null) {
                    // The network name is put before the SDK message, and the SDK code is kept as
                    // the sub-code.
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", code + "", JdInitManager.getInstance().getName() + error).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onAdRenderFailed(int code, String error) {
                if (loadListener != null) {
                    // A render failure uses the SDK's own code as the error code.
                    loadListener.onNoAdError(new AdError2(code + "", JdInitManager.getInstance().getName() + error).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onAdRenderSuccess(View view) {
                try {
                    showLog(TAG, "onAdRenderSuccess");
                    if (loadListener != null) {
                        // The price is set only for bidType 1 when the extra is present. An
                        // exception anywhere in this block is swallowed, and if it comes before
                        // onAdLoaded no load result is reported.
                        if (mBaseAdConfig.mSdkConfig.bidType == 1 && jadInterstitial != null && jadInterstitial.getJadExtra() != null) {

                            int price = jadInterstitial.getJadExtra().getPrice();
                            absUbixInfo.setBiddingEcpm(price);
                        }
                        loadListener.onAdLoaded(absUbixInfo);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdExposure() {
                showLog(TAG, "onAdExposure" + (eventListener != null));
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClicked" + (eventListener != null));
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onAdDismissed() {
                showLog(TAG, "onAdDismissed");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }
        });
        jadInterstitial.loadAd();

    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "---show  " + (activity != null) + " " + (jadInterstitial != null));
        // A missing or finishing Activity, or a load that was never started, skips showing without
        // an error callback.
        if (activity != null && !activity.isFinishing()) {
            if (jadInterstitial != null) {
                jadInterstitial.showInterstitialAd(activity);

            }
        }
    }


}
