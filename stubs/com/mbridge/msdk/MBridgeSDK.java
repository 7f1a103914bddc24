// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Initialisation with an app id and key; ads load only after it. */
public class MBridgeSDK {
    private static volatile boolean initialised;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void setUserPrivateInfoType(Context context, String key, int status) {
    }

    public void setDoNotTrackStatus(Context context, boolean status) {
    }

    public void init(Map<String, String> map, Context context) {
        String appId = map.get("appId");
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("Mintegral needs an app id");
        initialised = true;
    }

    public static boolean isInitialised() {
        return initialised;
    }
}
