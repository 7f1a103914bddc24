/*
 * Captures the app's package name, its version name and a cache switch once, at construction.
 */
package com.zaltelio.utils.monitor.util;

import android.content.Context;

/**
 * The app the events come from.
 */
public class ContextInfo {
    public final String packageName;
    public final String versionName;
    public final boolean cacheEnabled;

    public ContextInfo(Context context, boolean cacheEnabled) {
        this.packageName = context.getPackageName();
        String version = "";
        try {
            // Any lookup failure leaves the version name as the empty string.
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception ignored) {
        }
        this.versionName = version;
        this.cacheEnabled = cacheEnabled;
    }
}
