/*
 * Starts a JD native load for a host ad request: it checks the ids, initializes the SDK through
 * JdInitManager, then builds a self-rendered JdNativeAd or an express JdNativeExpressAd. Either
 * one gets the shared nativeInfo and loadListener and reports back through them.
 */
package com.zaltelio.network.jingmei;

import android.content.Context;
import android.text.TextUtils;

import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

public class JdNativeAdapter extends UMNCustomNativeAdapter {
    public final String TAG = customTag + JdNativeAdapter.class.getSimpleName();
    /**
     * Kept from loadCustomAd so the ad built after SDK init gets the same context.
     */
    public Context context;


    @Override
    public void loadCustomAd(Context context, BaseAdConfig adInfo, Object... extra) {
        // Runs first so nativeInfo exists for tagging the early errors below.
        createNativeInfo(adInfo);
        this.context = context;
        // A null extra is rejected like a missing id; each case reports error 500302 and returns
        // before init.
        if (TextUtils.isEmpty(adInfo.mSdkConfig.appId) || TextUtils.isEmpty(adInfo.mSdkConfig.slotId) || extra == null) {
            // appid 或 slotid 为空
            if (loadListener != null) {
                loadListener.onNoAdError(
                        new AdError2("500302"
                                , JdInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(nativeInfo))
                ;
            }
            return;
        }
        //需要初始化sdk
        JdInitManager.getInstance().initSDK(context, adInfo, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(
                            new AdError2("500302"
                                    , JdInitManager.getInstance().getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(nativeInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd(adInfo);
            }
        });
    }

    /**
     * Takes the params from the inherited mBaseAdConfig, not from adInfo. adStyle 1 means
     * self-rendered, and any other value means express. A devConfig that is not UMNNativeParams
     * loads nothing and sends no callback.
     */
    public void loadAd(BaseAdConfig adInfo) {
        BaseDevConfig devConfig = mBaseAdConfig.devConfig;
        if (devConfig instanceof UMNNativeParams) {
            UMNNativeParams nativeAdParams = (UMNNativeParams) devConfig;
            if (nativeAdParams.adStyle == 1) {
                loadNative(nativeAdParams, adInfo);
            } else {
                loadExpress(nativeAdParams, adInfo);
            }
        }
    }

    private void loadNative(UMNNativeParams mNativeParams,BaseAdConfig baseAdConfig) {
        JdNativeAd nativeAd = new JdNativeAd(context, mNativeParams, baseAdConfig.mSdkConfig.slotId, nativeInfo);
        nativeAd.loadAd(nativeInfo, loadListener);
    }

    private void loadExpress(UMNNativeParams mNativeParams,BaseAdConfig baseAdConfig) {
        JdNativeExpressAd nativeExpressAd = new JdNativeExpressAd(context, mNativeParams, baseAdConfig.mSdkConfig.slotId, nativeInfo);
        nativeExpressAd.loadAd(nativeInfo, loadListener);
    }

}
