package com.evvolin.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evvolin.UbixAdSetting;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's state after launch. adServerUrl and eventServerUrl are settings: the bid endpoint and
 * the event collector's, read from the manifest's meta-data when the SDK launches.
 */
public class AdConstant {
    public static UbixAdSetting adSetting;
    public static String appId;
    public static String oaid = "";
    /** URL-encoded; EventUploader decodes it into its User-Agent header. */
    public static String userAgent = "";
    public static List<String> installSchemeList = new ArrayList<>();
    public static String adServerUrl = "";
    public static String eventServerUrl = "";

    public static final String AD_SERVER_META = "com.evvolin.ad_server_url";
    public static final String EVENT_SERVER_META = "com.evvolin.event_server_url";

    public void initSDKRecord(Context context, String appId) {
        AdConstant.appId = appId;
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            adServerUrl = meta.getString(AD_SERVER_META, "");
            eventServerUrl = meta.getString(EVENT_SERVER_META, "");
        } catch (Exception e) {
        }
        try {
            userAgent = URLEncoder.encode(System.getProperty("http.agent", "Android " + context.getPackageName()), "UTF-8");
        } catch (Exception e) {
        }
    }
}
