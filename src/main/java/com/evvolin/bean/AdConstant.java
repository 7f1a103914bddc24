package com.evvolin.bean;

import android.content.Context;

import com.evvolin.UbixAdSetting;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's state after launch. adServerUrl and eventServerUrl are settings: the bid endpoint and
 * the event collector's, empty until the host sets them.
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

    public void initSDKRecord(Context context, String appId) {
        AdConstant.appId = appId;
        try {
            userAgent = URLEncoder.encode(System.getProperty("http.agent", "Android " + context.getPackageName()), "UTF-8");
        } catch (Exception e) {
        }
    }
}
