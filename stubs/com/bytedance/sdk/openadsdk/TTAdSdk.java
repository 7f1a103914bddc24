// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK: only what the network adapters call.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Initialisation: it needs an app id, and ads load only after it. */
public class TTAdSdk {
    private static volatile TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        if (adConfig == null || adConfig.appId == null || adConfig.appId.isEmpty()) {
            if (callback != null) callback.fail(4000, "app id is empty");
            return;
        }
        config = adConfig;
        if (callback != null) callback.success();
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static String getSdkVersion() {
        return "4.9.0.6";
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
