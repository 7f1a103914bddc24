/*
 * Runs code on the main thread.
 */
package com.talrevo.base.ybuts;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        // Already on the main looper, the runnable runs at once and synchronously. Otherwise it is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
