/*
 * Shows short or long toasts through the application context, so no screen is needed.
 * Toast.makeText needs a thread with a Looper, normally the main thread.
 */
package com.rs.camera.oneself.util;

import android.widget.Toast;

import com.rs.camera.oneself.global.MApplication;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(String text) {
        Toast.makeText(MApplication.appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String text) {
        Toast.makeText(MApplication.appContext, text, Toast.LENGTH_LONG).show();
    }
}
