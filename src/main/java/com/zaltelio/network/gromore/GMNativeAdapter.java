/*
 * Entry point for native ads from the mediation SDK. It validates the config and initialises the
 * SDK, waits for the SDK's setting config if needed, then hands the request to a self-rendered or
 * express ad object. The context and config are stored in fields because loadAd runs later, from
 * the init or config callback. The created ad objects report straight to this adapter's
 * loadListener, and the adapter keeps no reference to them.
 */
package com.zaltelio.network.gromore;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

public class GMNativeAdapter extends UMNCustomNativeAdapter {
    public final String TAG = customTag + GMInitManager.getInstance().getName();
    public Context context;
    public BaseAdConfig mBaseAdConfig;
    @Override
    public void loadCustomAd(Context context, BaseAdConfig mBaseAdConfig, Object... objects) {
        createNativeInfo(mBaseAdConfig);
        this.context = context;
        this.mBaseAdConfig = mBaseAdConfig;
        // An empty app id or slot id, or a null extra-argument array, ends the request with error
        // 500302 before initialisation.
        if (TextUtils.isEmpty(mBaseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(mBaseAdConfig.mSdkConfig.slotId) || objects == null) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", GMInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(nativeInfo));
                }
                return;
            }

        GMInitManager.getInstance().initSDK(context, mBaseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable e) {
                // Initialisation failure is reported with the same code 500302, with the exception
                // message appended.
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", GMInitManager.getInstance().getName() + "初始化失败 " + e.getMessage()).withAdInfo(nativeInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadGroMoreConfig();
            }
        });
    }

    /**
     * Reads devConfig from the stored mBaseAdConfig but the slot id from the argument; both
     * callers pass that same stored object. A devConfig that is not UMNNativeParams loads nothing
     * and reports nothing.
     */
    public void loadAd(BaseAdConfig baseAdConfig) {
        BaseDevConfig baseDevConfig = mBaseAdConfig.devConfig;
        if (baseDevConfig instanceof UMNNativeParams){
            UMNNativeParams uHomeNativeParams = (UMNNativeParams) baseDevConfig ;
            // adStyle 1 selects the self-rendered GMNativeAd; any other value selects the express
            // ad.
            if (uHomeNativeParams.adStyle == 1) {
                loadNative(uHomeNativeParams, baseAdConfig);
            } else {
                loadExpress(uHomeNativeParams, baseAdConfig);
            }
        }

    }

    private void loadExpress(UMNNativeParams uHomeNativeParams, BaseAdConfig baseAdConfig) {
        new GMNativeExpressAd(context, uHomeNativeParams, baseAdConfig.mSdkConfig.slotId,nativeInfo).loadAd(loadListener);
    }

    private void loadNative(UMNNativeParams uHomeNativeParams, BaseAdConfig baseAdConfig) {
        new GMNativeAd(context, uHomeNativeParams, baseAdConfig.mSdkConfig.slotId, nativeInfo).loadNativeAd(loadListener);
    }

    /**
     * Registered only when the config is not yet loaded; configLoad then runs loadAd with the
     * stored config.
     */
    public GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            showLog(TAG, "load ad 在config 回调中加载广告");
            loadAd(mBaseAdConfig);
        }
    };

    private void loadGroMoreConfig() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            showLog(TAG , "load ad 当前config配置存在，直接加载广告");
            loadAd(mBaseAdConfig);
        } else {
            showLog(TAG ,"load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

}
