// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only what the network adapters call.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import com.bytedance.msdk.StubAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Initialisation. As in the real SDK, the mediation config arrives some time after initialize;
 * callbacks registered before then are told when it has.
 */
public class GMMediationAdSdk {
    private static GMAdConfig config;
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    public static synchronized void initialize(Context context, GMAdConfig adConfig) {
        if (adConfig == null || adConfig.appId == null || adConfig.appId.isEmpty()) {
            throw new IllegalArgumentException("GroMore needs an app id");
        }
        config = adConfig;
        configLoaded = false;
        StubAds.post(() -> {
            List<GMSettingConfigCallback> waiting;
            synchronized (GMMediationAdSdk.class) {
                configLoaded = true;
                waiting = new ArrayList<>(callbacks);
                callbacks.clear();
            }
            for (GMSettingConfigCallback callback : waiting) callback.configLoad();
        });
    }

    public static synchronized void updatePrivacyConfig(GMPrivacyConfig privacyConfig) {
        if (config != null) config.privacyConfig = privacyConfig;
    }

    public static String getSdkVersion() {
        return "3.9.0.0";
    }

    public static synchronized boolean configLoadSuccess() {
        return configLoaded;
    }

    public static synchronized void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public static synchronized void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
