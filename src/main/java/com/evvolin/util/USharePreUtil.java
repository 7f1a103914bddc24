/*
 * Reads and writes the private preferences file ubix_sdk. A missing key reads as an empty string,
 * 0 or 0L, so a stored zero cannot be told apart from a missing one.
 */
package com.evvolin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences file.
 */
public class USharePreUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ubix_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putInt(Context context, String key, int value) {
        // apply returns at once and writes to disk in the background, but reads made afterwards
        // already see the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
