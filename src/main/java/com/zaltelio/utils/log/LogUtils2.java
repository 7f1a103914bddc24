/*
 * Routes SDK log messages either to System.out or to android.util.Log, choosing by static flags
 * that init sets once. Until init runs, every flag is false and all output is dropped. Null or
 * empty messages are always ignored. The overloads that take a tag honour only the System.out and
 * main log flags. The untagged ones write under TAG_DEV and also honour the secondary flag.
 */
package com.zaltelio.utils.log;

import android.text.TextUtils;
import android.util.Log;

import com.zaltelio.utils.AppContextHolder;

public class LogUtils2 {

    public static boolean sysOutEnabled;

    public static boolean logEnabled;
    public static boolean secondaryLogEnabled;
    public static boolean initialized;

    /**
     * Only the first call has any effect. System.out mode wins over both arguments, and enableLog
     * wins over secondaryEnabled, so init sets at most one flag. For example, init(true, true)
     * sets only logEnabled.
     */
    public static void init(boolean enableLog,boolean secondaryEnabled) {
        if (initialized) {
            return;
        }

        initialized = true;
        // Returning here leaves logEnabled false, and every log method checks sysOutEnabled first
        // in any case.
        if (AppContextHolder.isSystemOutMode()) {
            sysOutEnabled = true;
            return;
        }
        if (enableLog) {
            logEnabled = enableLog;
            return;
        }
        if (secondaryEnabled) {
            secondaryLogEnabled = secondaryEnabled;
        }

    }

    /**
     * This field is not final, so reassigning it changes the tag of every untagged call made
     * afterwards.
     */
    public static String TAG_DEV = "----ubixdev---- ";
    public static String TAG_C = "----c---- ";

    /**
     * In this tagged variant, nothing is written when only secondaryLogEnabled is set.
     */
    public static void error(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (sysOutEnabled) {
            System.out.println(tag + "  :" + msg);
            return;
        }
        if (logEnabled) {
            Log.e(tag, msg);
            return;
        }
    }

    public static void info(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (sysOutEnabled) {
            System.out.println(tag + "  :" + msg);
            return;
        }
        if (logEnabled) {
            Log.i(tag, msg);
            return;
        }
    }

    /**
     * This untagged variant checks System.out, then the main flag, then the secondary flag, and
     * writes under TAG_DEV for each.
     */
    public static void error(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (sysOutEnabled) {
            System.out.println(TAG_DEV + "  :" + msg);
            return;
        }
        if (logEnabled) {
            Log.e(TAG_DEV, msg);
            return;
        }
        if (secondaryLogEnabled) {
            Log.e(TAG_DEV, msg);
            return;
        }
    }


    public static void info(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (sysOutEnabled) {
            System.out.println(TAG_DEV + "  :" + msg);
            return;
        }
        if (logEnabled) {
            Log.i(TAG_DEV, msg);
            return;
        }
        if (secondaryLogEnabled) {
            Log.i(TAG_DEV, msg);
            return;
        }
    }

    public static void debug(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (sysOutEnabled) {
            System.out.println(tag + "  :" + msg);
            return;
        }
        if (logEnabled) {
            Log.d(tag, msg);
            return;
        }
    }

    public static void debug(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (sysOutEnabled) {
            System.out.println(TAG_DEV + "  :" + msg);
            return;
        }
        if (logEnabled) {
            Log.d(TAG_DEV, msg);
            return;
        }
        if (secondaryLogEnabled) {
            Log.d(TAG_DEV, msg);
            return;
        }
    }


    /**
     * A throwable with a null message is skipped even if it has a cause. In System.out mode only
     * the message is printed, while the Log.w paths pass the throwable so its stack trace is
     * logged. Exceptions raised while logging are caught and printed, not thrown.
     */
    public static void logException(Throwable throwable) {
        try {
            if (throwable == null || throwable.getMessage() == null) {
                return;
            }
            if (sysOutEnabled) {
                System.out.println(TAG_DEV + "  :" + throwable.getMessage());
                return;
            }
            if (logEnabled) {
                Log.w(TAG_DEV, "", throwable);
                return;
            }
            if (secondaryLogEnabled) {
                Log.w(TAG_DEV, "", throwable);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
