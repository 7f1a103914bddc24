/*
 * Wraps a private SharedPreferences file, opened through the application context, for writing and
 * reading booleans.
 */
package com.rs.camera.oneself.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rs.camera.oneself.global.MApplication;

/** SharedPreferences by file name ("spUtils" when none is given). */
public final class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = MApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    public static SPUtils getInstance(String name) {
        // Each call builds a new wrapper. The platform hands out one SharedPreferences per file
        // name, so wrappers with the same name see the same data.
        return new SPUtils(name);
    }

    public void put(String key, boolean value) {
        // apply writes to disk in the background, but the next read sees the new value at once.
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
