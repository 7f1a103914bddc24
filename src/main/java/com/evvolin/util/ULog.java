package com.evvolin.util;

import android.util.Log;

/**
 * The SDK's log. d and i print only with isDebug or forceOpenLog; e always prints. The plain forms
 * tag the line with the calling class.
 */
public class ULog {
    public static boolean isDebug = false;
    public static boolean forceOpenLog = false;

    /** Logging is forced on when the system property "debug.ubix.log" is "true". */
    public static void checkIsForceOpenLog() {
        forceOpenLog = Boolean.parseBoolean(System.getProperty("debug.ubix.log"));
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String name = trace.length > 2 ? trace[2].getClassName() : "ULog";
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static boolean enabled() {
        return isDebug || forceOpenLog;
    }

    public static void d(String msg) {
        if (enabled()) Log.d(callerTag(), msg);
    }

    public static void dNoClassName(String tag, String msg) {
        if (enabled()) Log.d(tag, msg);
    }

    public static void i(String msg) {
        if (enabled()) Log.i(callerTag(), msg);
    }

    public static void e(String msg) {
        Log.e(callerTag(), msg);
    }

    public static void eNoClassName(String tag, String msg) {
        Log.e(tag, msg);
    }
}
