/*
 * Routes errors, debug lines and stack traces to LogUtils2, each only while enabled or debugMode
 * is set. MonitorHelper switches enabled; setDebugMode switches debugMode.
 */
package com.zaltelio.utils.monitor;

import com.zaltelio.utils.log.LogUtils2;

/**
 * The monitor's log, on when MonitorHelper enables it or in debug mode.
 */
public class MonitorLog {
    public static boolean enabled;
    public static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void error(String tag, String msg) {
        if (enabled || debugMode) LogUtils2.error(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled || debugMode) LogUtils2.debug(tag, msg);
    }

    public static void printStackTrace(Throwable throwable) {
        if (enabled || debugMode) LogUtils2.logException(throwable);
    }

    /**
     * Goes through debug, so it prints only under the same two switches.
     */
    public static void onInitialized() {
        debug(AbstractMonitor.TAG, "monitor initialized");
    }
}
