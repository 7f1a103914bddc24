package com.zaltelio.utils.monitor.data.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The monitor's own preferences file, named by its key.
 */
public class DataAdapter {
    public static SharedPreferences prefs;

    public static void init(Context context, String key) {
        prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }
}
