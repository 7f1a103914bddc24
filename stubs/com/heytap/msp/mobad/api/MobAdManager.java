// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: only what the network adapters call.
package com.heytap.msp.mobad.api;

import android.content.Context;

/** Initialisation: it needs an app id, and ads load only after it. */
public class MobAdManager {
    private static final MobAdManager instance = new MobAdManager();
    private volatile String appId;

    public static MobAdManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitParams params) {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("OPPO needs an app id");
        this.appId = appId;
    }

    public String getSdkVerName() {
        return "5.3.0";
    }

    /** Null when the load may go on, else why it may not. */
    static String refusal(String posId) {
        if (instance.appId == null) return "sdk not initialised";
        if (posId == null || posId.isEmpty()) return "pos id is empty";
        return null;
    }
}
