package app.api.config.util;

import android.util.Log;

/** Logs the config values read, in debug mode only. */
public class LogUtil {

    private static volatile boolean debug;

    public static void setDebug(boolean debugMode) {
        debug = debugMode;
    }

    public static void log(String msg) {
        if (debug) Log.d("AppConfig", msg);
    }
}
