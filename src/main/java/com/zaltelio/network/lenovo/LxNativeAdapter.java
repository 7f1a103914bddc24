/*
 * Entry point for Lenovo native ads. loadCustomAd checks the ids and starts the SDK through
 * LxInitManager. On success, loadAd picks a renderer from the developer config: LxNativeAd for
 * adStyle 1 and LxNativeExpress for any other style.
 */
package com.zaltelio.network.lenovo;

import android.content.Context;
import android.text.TextUtils;

import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

public class LxNativeAdapter extends UMNCustomNativeAdapter {
    public Context context;
    public final String TAG = customTag + LxInitManager.getName();

    @Override
    public void loadCustomAd(Context context, BaseAdConfig adConfig, Object... object) {
        createNativeInfo(adConfig);
        this.context = context;
        // A null varargs array also fails the check; all three cases share error 500302.
        if (TextUtils.isEmpty(adConfig.mSdkConfig.appId) || TextUtils.isEmpty(adConfig.mSdkConfig.slotId) || null == object) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName() + "appid或 slotid 为空").withAdInfo(nativeInfo));
            }
            return;
        }
        // Unlike the other adapters, the context is passed as given; the manager casts its
        // application context to Application.
        LxInitManager.getInstance().initSDK(context, adConfig, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName()
                            + "初始化失败 " + throwable.getMessage()).withAdInfo(nativeInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd();
            }
        });

    }

    public void loadAd() {
        BaseDevConfig devConfig = mBaseAdConfig.devConfig;
        // Only UMNNativeParams configs lead to a load. Any other devConfig type returns without
        // calling loadListener.
        if (devConfig instanceof UMNNativeParams) {
            UMNNativeParams params = (UMNNativeParams) devConfig;
            if (mBaseAdConfig != null && mBaseAdConfig.mSdkConfig != null) {

                if (params.adStyle == 1) {
                    loadNative();
                } else {
                    // Both renderers get the shared nativeInfo, slot id and loadListener, so their
                    // results go straight to the framework.
                    new LxNativeExpress(context).loadAd(nativeInfo, adsSlotid, loadListener);
                }
            } else if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName()
                        + "初始化失败 参数异常").withAdInfo(nativeInfo));
            }
        }
    }

    public void loadNative() {
        new LxNativeAd(context).loadAd(nativeInfo, adsSlotid, loadListener);
    }



}
