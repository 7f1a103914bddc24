/*
 * Starts a native ad load. It builds the native info first so that every error can carry it, and
 * it rejects a config with no app id, no slot id or a null extras array. Otherwise it initialises
 * the SDK through UbixInitManager. On init success it picks the self-rendered or the express ad
 * class from the request's native params. Both failure paths report code "500302" to loadListener
 * when one is set.
 */
package com.zaltelio.network.ubix;

import android.content.Context;
import android.text.TextUtils;

import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

/**
 * Checks the slot config, starts the Ubix SDK, then hands the load to either the self-rendered ad
 * or the express ad.
 */
public class UbixNativeAdapter extends UMNCustomNativeAdapter {

    /**
     * Kept so that loadAd, which runs later from the init callback, can build the ad with this
     * context.
     */
    public Context context;

    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... obj) {
        createNativeInfo(baseAdConfig);
        this.context = context;
        // obj is the varargs array; only whether it is null is checked, not its contents.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId) || obj == null) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", UbixInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(nativeInfo));
            }
            return;
        }
        UbixInitManager.getInstance().initSDK(context, baseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd(baseAdConfig);
            }

            @Override
            public void onError(Throwable error) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", UbixInitManager.getInstance().getName() + "初始化失败 " + error.getMessage()).withAdInfo(nativeInfo));
                }
            }
        });
    }

    private void loadAd(BaseAdConfig baseAdConfig) {
        // The style comes from mBaseAdConfig's dev params, while the slot id comes from the
        // baseAdConfig argument.
        if (mBaseAdConfig.devConfig instanceof UMNNativeParams) {
            UMNNativeParams params = (UMNNativeParams) mBaseAdConfig.devConfig;
            // adStyle 1 is self-rendered native, everything else is the express feed
            if (params.adStyle == 1) {
                new UbixNativeAd(context, params, baseAdConfig.mSdkConfig.slotId, nativeInfo).loadAd(nativeInfo, loadListener);
            } else {
                new UbixNativeExpressAd(context, params, baseAdConfig.mSdkConfig.slotId, nativeInfo).loadAd(nativeInfo, loadListener);
            }
        }
    }
}
