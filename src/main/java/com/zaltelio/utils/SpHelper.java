package com.zaltelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value store (SharedPreferences "zaltelio"); values are kept as text, so a number
 * put under a key reads back with any of the number getters.
 */
public class SpHelper {
    public static final String NAME = "zaltelio";

    static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        prefs().edit().putString(key, value == null ? "" : String.valueOf(value)).apply();
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    /**
     * "" when nothing is stored.
     */
    public static String getString(String key) {
        try {
            return prefs().getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return (int) Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
