package com.rs.camera.oneself.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rs.camera.oneself.global.MApplication;

/**
 * The app's key-value store. MMKV's native library doesn't load on the JVM, so the same calls are
 * kept on SharedPreferences ("mmkv").
 */
public final class MmkvUtil {
    private MmkvUtil() {
    }

    private static SharedPreferences sp() {
        return MApplication.appContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void set(String key, Object value) {
        SharedPreferences.Editor e = sp().edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else if (value == null) e.remove(key);
        else e.putString(key, value.toString());
        e.apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }
}
