package com.rs.camera.oneself.util;

import com.talrevo.base.yuts.YMmkvUtils;

/**
 * The app's key-value store. MMKV's native library doesn't load on the JVM, so the same calls are
 * kept on SharedPreferences ("mmkv"), the store of the ad code's YMmkvUtils.
 */
public final class MmkvUtil {
    private MmkvUtil() {
    }

    public static void set(String key, Object value) {
        YMmkvUtils.set(key, value);
    }

    public static boolean getBoolean(String key) {
        return YMmkvUtils.getBoolean(key, false);
    }

    public static int getInt(String key) {
        return YMmkvUtils.getInt(key, 0);
    }

    public static long getLong(String key) {
        return YMmkvUtils.getLong(key);
    }

    public static String getString(String key) {
        return YMmkvUtils.getString(key);
    }
}
