/*
 * Keeps one process-wide manager whose init records the app id and channel, then starts the SDK
 * and loads the server address, privacy settings, database and device params before scheduling the
 * material refresh. readBaseUrl fills the base address from the manifest only while nothing has
 * set it yet.
 */
package com.zaltelio.core.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zaltelio.core.SdkInit;
import com.zaltelio.core.common.dao.DaoManager;
import com.zaltelio.core.net.material.MaterialCheckUtils;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.params.DeviceParams2;
import com.zaltelio.utils.params.PrivacyParams;

/**
 * Entry of the mediation SDK: the app initialises it once with its app id before loading ads.
 */
public class UMNAdManager {
    public static final String BASE_URL_META = "com.zaltelio.base_url";
    public static UMNAdManager instance;
    public Config mConfig = new Config();
    public boolean initialized;

    public static synchronized UMNAdManager getInstance() {
        if (instance == null) {
            instance = new UMNAdManager();
        }
        return instance;
    }

    public static class Config {
        public String appId = "";
        public String channel = "";
    }

    /**
     * Later calls with the same app id do nothing.
     */
    public synchronized void init(Context context, String appId) {
        // A different app id runs the whole init again, even after a successful one, and
        // overwrites the config.
        if (initialized && appId.equals(mConfig.appId)) return;
        AppContextHolder.setContext(context);
        mConfig.appId = appId;
        // The channel is copied from SdkInit before SdkInit.init runs, so it is whatever SdkInit
        // held at that moment.
        mConfig.channel = SdkInit.channel;
        SdkInit.init(appId);
        readBaseUrl(context);
        PrivacyParams.loadFromSettings();
        DaoManager.getInstance().init(AppContextHolder.getContext());
        DeviceParams2.init(AppContextHolder.getContext());
        MaterialCheckUtils.scheduleRefresh();
        // Set last, so a call that throws part way leaves initialized false and the next call runs
        // everything again.
        initialized = true;
    }

    /**
     * The server address comes from the manifest's meta-data, unless it is set already.
     */
    static void readBaseUrl(Context context) {
        if (!SdkUtils.ApiUrls.baseUrl.isEmpty()) return;
        try {
            // Any failure here, such as the package not being found, is swallowed and leaves
            // baseUrl empty.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // A missing key stores an empty string, so a later init reads the manifest again.
                SdkUtils.ApiUrls.baseUrl = info.metaData.getString(BASE_URL_META, "");
            }
        } catch (Exception ignored) {
        }
    }
}
