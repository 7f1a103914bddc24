// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk;

import android.app.Application;

/** Initialisation: it needs an app id, and ads load only after it. */
public class JadYunSdk {
    private static volatile JadYunSdkConfig config;

    public static void init(Application application, JadYunSdkConfig sdkConfig) {
        if (sdkConfig == null || sdkConfig.appId == null || sdkConfig.appId.isEmpty()) {
            throw new IllegalArgumentException("JD needs an app id");
        }
        config = sdkConfig;
    }

    public static boolean isInitialised() {
        return config != null;
    }

    public static String getSDKVersion() {
        return "2.5.0";
    }
}
