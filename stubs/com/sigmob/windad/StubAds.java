// Stand-in for the Sigmob (com.sigmob.windad) ad SDK: the helpers its blank ads share.
package com.sigmob.windad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;


public final class StubAds {
    private StubAds() {
    }

    /** Runs r on the main thread later, as the SDK's callbacks arrive. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Runs r on the main thread when a splash's five-second countdown ends. */
    public static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, 5000);
    }

    /** A blank ad view that reports its exposure when it first reaches a window. */
    public static View blank(Context context, Runnable onShown) {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        if (onShown != null) onShown(view, onShown);
        return view;
    }

    /** Runs onShown just after view first reaches a window, as an SDK checks its exposure. */
    public static void onShown(View view, Runnable onShown) {
        if (view.isAttachedToWindow()) {
            post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Shows a blank full-screen ad; onClose runs when the user dismisses it. */
    public static void fullScreen(Activity activity, Runnable onShown, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(blank(activity, null));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        post(onShown);
    }
}
