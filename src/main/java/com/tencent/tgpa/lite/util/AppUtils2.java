/*
 * Lazily finds and caches the application context without being handed one.
 */
package com.tencent.tgpa.lite.util;

import android.content.Context;

public class AppUtils2 {

    private static Context context;

    /** The application's context, taken from the running process on first use. */
    public static Context getContext() {
        if (context == null) {
            try {
                // Calls the static ActivityThread.currentApplication by reflection, passing null
                // because the method is static.
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) context = ((Context) app).getApplicationContext();
            } catch (Exception e) {
                // On failure the context stays null, so the next call tries again and getContext
                // may return null.
                Logger.error("no application context: " + e);
            }
        }
        return context;
    }
}
