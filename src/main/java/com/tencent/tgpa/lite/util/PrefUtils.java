/*
 * String settings in the private file "tgpa_lite" of the context found by AppUtils2.
 */
package com.tencent.tgpa.lite.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    private static SharedPreferences prefs() {
        Context context = AppUtils2.getContext();
        // Null when no application context could be found, and each method below checks for that.
        return context == null ? null : context.getSharedPreferences("tgpa_lite", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        // Without a context, the default is returned as if the key were missing.
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        // Without a context the value is dropped silently; apply writes asynchronously.
        if (prefs != null) prefs.edit().putString(key, value).apply();
    }
}
