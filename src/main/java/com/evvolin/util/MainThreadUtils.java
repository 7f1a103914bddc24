/*
 * Runs work on the main thread through one Handler bound to the main looper. The context getter
 * just forwards to AndroidUtils.
 */
package com.evvolin.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {
    /**
     * Created at class load, and getMainLooper works from any thread, so the first use may come
     * from a worker.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return AndroidUtils.getContext();
    }

    /** Runs at once when called on the main thread, otherwise posts. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Always posts, even when already on the main thread, unlike runOnMainThread.
     */
    public static void postDelayed2(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
