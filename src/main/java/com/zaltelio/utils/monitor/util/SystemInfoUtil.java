/*
 * Caches the mobile network subtype in networkType; load and update both recompute it from
 * ConnectivityManager's active network.
 */
package com.zaltelio.utils.monitor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state for the tracking collector.
 */
public class SystemInfoUtil {
    public static int networkType;

    public static void load(Context context) {
        networkType = getNetworkType(context);
    }

    public static void update(Context context) {
        load(context);
    }

    /**
     * The mobile network's TelephonyManager.NETWORK_TYPE_*; 0 (unknown) off a mobile network.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network, a non-mobile one such as Wi-Fi, or any thrown error, including a
            // missing service, gives 0; on LTE the result is NETWORK_TYPE_LTE.
            if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) return 0;
            return info.getSubtype();
        } catch (Exception e) {
            return 0;
        }
    }
}
