/*
 * Lazily created singleton that starts TTAdSdk with the config's app id and app name and passes
 * the outcome to an optional InitCallback. When isNeedInit says no init is needed, the callback
 * gets success at once and nothing is tracked. Otherwise init tracking starts before TTAdSdk.init.
 * Only the success path sets isSuccess and records init success.
 */
package com.zaltelio.network.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseSdkManager;
import com.zaltelio.core.common.InitCallback;

/**
 * Process-wide holder for the Pangle SDK's init.
 */
public class PangleInitManager extends BaseSdkManager {
    public static PangleInitManager sInstance = null;

    public static synchronized PangleInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new PangleInitManager();
        }
        return sInstance;
    }

    public String getName() {
        return "Pangle";
    }

    @Override
    public String getVersion() {
        return TTAdSdk.getSdkVersion();
    }

    @Override
    public synchronized void initSDK(Context context, BaseAdConfig baseAdConfig) {
        // Passing a null callback means only tracking and isSuccess respond to the result.
        initSDK(context, baseAdConfig, null);
    }

    public synchronized void initSDK(Context context, final BaseAdConfig baseAdConfig, final InitCallback callback) {
        if (!isNeedInit(baseAdConfig)) {
            if (callback != null) callback.onSuccess();
            return;
        }
        trackingStart(baseAdConfig);
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(baseAdConfig.mSdkConfig.appId)
                .appName(baseAdConfig.mSdkConfig.appName)
                .build();
        TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                isSuccess = true;
                trackingAdsInitSucc(baseAdConfig);
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                // Joins code and message into one text, so 40000 with "timeout" becomes "40000
                // timeout"; isSuccess is left as it was.
                if (callback != null) callback.onError(new IllegalStateException(code + " " + msg));
            }
        });
    }
}
