/*
 * Keeps a static application Context and a main-looper Handler, and offers helpers that run work
 * on the main thread (inline, queued or delayed) or on the shared cached pool from ThreadPools.
 * context stays null until setContext runs, so every getter returns null before then.
 */
package com.zaltelio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltelio.utils.net.schedule.ThreadPools;

/**
 * The app's context for the SDK, set by UMNAdManager.init, and the threads it runs work on.
 */
public class AppContextHolder {
    public static Context context;
    public static boolean systemOutMode;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void setContext(Context ctx) {
        // The application context is preferred, so the static field does not keep an Activity
        // alive. ctx itself is used only when getApplicationContext returns null, and ctx must not
        // be null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static boolean isSystemOutMode() {
        return systemOutMode;
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runs at once when already on the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this call returns. From any other thread
        // it is only queued, and the call returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runAsync(Runnable runnable) {
        ThreadPools.getCachedPool().execute(runnable);
    }

    public static void execute(Runnable runnable) {
        ThreadPools.getCachedPool().execute(runnable);
    }
}
