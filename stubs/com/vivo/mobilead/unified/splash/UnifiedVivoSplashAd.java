/* Stand-in for the vivo ad SDK, which cannot be had here: blank ads with the price from its setting. */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BlankAd;

/** A blank splash view: it shows when on screen, and ends on its skip button or after five seconds. */
public class UnifiedVivoSplashAd extends BlankAd {
    private final UnifiedVivoSplashAdListener listener;
    private boolean ended;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params);
        this.listener = listener;
    }

    public void loadAd() {
        MAIN.post(() -> {
            View view = blankView(context, "Skip", () -> end(true));
            view.setOnClickListener(v -> listener.onAdClick());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                    MAIN.postDelayed(() -> end(false), 5000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady(view);
        });
    }

    private void end(boolean skipped) {
        if (ended) return;
        ended = true;
        if (skipped) listener.onAdSkip();
        else listener.onAdTimeOver();
    }
}
