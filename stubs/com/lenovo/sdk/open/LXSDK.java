// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

import android.app.Application;

/** Initialisation: it needs an app id, and ads load only after it. */
public class LXSDK {
    private static volatile LXSdkConfig config;

    public static void init(Application application, LXSdkConfig sdkConfig) {
        if (sdkConfig == null || sdkConfig.appId == null || sdkConfig.appId.isEmpty()) {
            throw new IllegalArgumentException("Lenovo needs an app id");
        }
        config = sdkConfig;
    }

    public static boolean isInitialised() {
        return config != null;
    }

    public static int getSDKVersionCode() {
        return 3100;
    }

    public static void setPersonalizedState(int state) {
    }

    public static void setProgrammaticState(int state) {
    }
}
