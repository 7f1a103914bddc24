/*
 * Replaces a view's click listener so that taps closer together than a time window are dropped.
 * The default window is 800 ms.
 */
package com.rs.camera.oneself.util;

import android.view.View;

/** Click listeners that ignore a second tap inside a short time. */
public final class RxUtils {
    private RxUtils() {
    }

    public interface OnEvent {
        void onEventClick();
    }

    public static void doubleClick(View view, OnEvent onEvent) {
        doubleClick2(view, 800L, onEvent);
    }

    public static void doubleClick2(View view, long windowMillis, OnEvent onEvent) {
        // A one-element array lets the lambda change the last tap time. Each call keeps its own
        // time, so every view is throttled on its own.
        final long[] last = {0L};
        view.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            // Example with an 800 ms window: taps at 1000 and 1500 ms, and the second is dropped
            // after 500 ms. A tap at 1900 ms is 900 ms after the last one that ran, so it runs.
            if (now - last[0] < windowMillis) return;
            last[0] = now;
            onEvent.onEventClick();
        });
    }
}
