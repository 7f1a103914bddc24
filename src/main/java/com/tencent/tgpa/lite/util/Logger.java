/*
 * Log helpers that write every message under the tag "TGPA", at debug, info or error level.
 */
package com.tencent.tgpa.lite.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "TGPA";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
