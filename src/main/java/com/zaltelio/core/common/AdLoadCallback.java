package com.zaltelio.core.common;

import android.os.Handler;
import android.os.Looper;

import com.zaltelio.core.utils.error.AdError2;

/**
 * Result of a load, with an optional countdown: when it runs out before a result, onTimeout is
 * called. The onCallback* forms stop the countdown first.
 */
public abstract class AdLoadCallback {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    public abstract void onAdLoaded(AdContext adContext);

    public abstract void onNoAdError(AdError2 error);

    public abstract void onTimeout();

    public void onCallbackAdLoaded(AdContext adContext) {
        cancle();
        onAdLoaded(adContext);
    }

    public void onCallbackNoAdError(AdError2 error) {
        cancle();
        onNoAdError(error);
    }

    /**
     * A time of 0 or less sets no countdown.
     */
    public void startCountDown(int millis) {
        cancle();
        if (millis > 0) {
            handler.postDelayed(timeoutTask, millis);
        }
    }

    public void startCountDown4Unite(int millis) {
        startCountDown(millis);
    }

    public void cancle() {
        handler.removeCallbacks(timeoutTask);
    }
}
