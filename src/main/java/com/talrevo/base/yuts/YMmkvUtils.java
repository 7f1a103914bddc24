/*
 * Static reads and writes on the SharedPreferences file "mmkv" of YBastApp.yApp. The typed getters
 * must match the type that set stored.
 */
package com.talrevo.base.yuts;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrevo.base.ybase.YBastApp;

/** Key-value settings of the ad code, in the same store as the app's MmkvUtil (SharedPreferences "mmkv"). */
public final class YMmkvUtils {
    private YMmkvUtils() {
    }

    /**
     * Fetched on every call; YBastApp.yApp must already be set, or this throws
     * NullPointerException.
     */
    private static SharedPreferences sp() {
        return YBastApp.yApp.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void set(String key, Object value) {
        SharedPreferences.Editor e = sp().edit();
        // Dispatches on the value's runtime type. Boolean, Integer, Long and Float keep their
        // type, null deletes the key, and anything else is saved as its toString, so a Double 1.5
        // is stored as the string "1.5".
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else if (value == null) e.remove(key);
        else e.putString(key, value.toString());
        // apply writes to disk asynchronously, but later reads in this process already see the new
        // value.
        e.apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    /**
     * Reading a key stored with another type, such as a String under this key, throws
     * ClassCastException.
     */
    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static String getString(String key) {
        // A missing key gives "", never null.
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }
}
