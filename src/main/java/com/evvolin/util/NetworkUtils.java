/*
 * Small HTTP and connectivity checks: which statuses are redirects, where a redirect points, and
 * whether the active network is connected.
 */
package com.evvolin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {
    public static boolean needRedirects(int status) {
        // 301, 302 and 303 have constants; 307 and 308 are written as numbers because
        // HttpURLConnection has none for them.
        return status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_MOVED_TEMP
                || status == HttpURLConnection.HTTP_SEE_OTHER || status == 307 || status == 308;
    }

    /** The Location header, resolved against the request URL; null when absent. */
    public static String getLocation(HttpURLConnection connection, String url) {
        String location = connection.getHeaderField("Location");
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        try {
            return new URL(new URL(url), location).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
