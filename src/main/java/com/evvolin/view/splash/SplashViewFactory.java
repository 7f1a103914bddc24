/*
 * Builds a SplashAdView for one creative and keeps the most recent one for getSplashView.
 * createSplashView passes the creative's device to the view, then installs a wrapper listener that
 * forwards each event only when the caller's listener is non-null. onAdTimeOver is the one event
 * re-posted through MainThreadUtils.runOnMainThread; the others run on whatever thread the view
 * calls them from.
 */
package com.evvolin.view.splash;

import android.content.Context;
import android.view.View;

import com.evvolin.AdParams;
import com.evvolin.util.MainThreadUtils;
import com.evvolin.util.ad.proto.AdCreative;

public class SplashViewFactory {

    /**
     * Overwritten on every createSplashView call, and null until the first one.
     */
    public SplashAdView splashView;

    public SplashViewFactory() {
    }

    public SplashAdView getSplashView() {
        return splashView;
    }

    public SplashAdView createSplashView(Context context, AdParams adParams, AdCreative creative, final UbixSplashActionListener actionListener, boolean ignorePadding) {
        // The view is built outside the try, so a null creative throws to the caller. A failure
        // while setting the listener is ignored, and the view is still returned without it.
        splashView = new SplashAdView(context, adParams, creative.device, ignorePadding);
        try {
            splashView.setUbixSplashActionListener(creative, new UbixSplashActionListener() {
                @Override
                public void onAdClicked(View view) {
                    if (actionListener != null)
                        actionListener.onAdClicked(view);
                }

                @Override
                public void onAdExposure() {
                    if (actionListener != null)
                        actionListener.onAdExposure();
                }

                @Override
                public void onAdLoadSuccess() {
                    if (actionListener != null)
                        actionListener.onAdLoadSuccess();
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    if (actionListener != null)
                        actionListener.onAdRenderSuccess(view);
                }

                @Override
                public void onAdSkip() {
                    if (actionListener != null)
                        actionListener.onAdSkip();
                }

                @Override
                public void onAdTimeOver() {
                    // The null check happens before posting, so the posted runnable only runs when
                    // a listener exists.
                    if (actionListener != null)
                        MainThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                actionListener.onAdTimeOver();
                            }
                        });
                }

                @Override
                public void onError(int code, String msg) {
                    if (actionListener != null)
                        actionListener.onError(code, msg);
                }

                @Override
                public void showPrice(long price) {
                    if (actionListener != null)
                        actionListener.showPrice(price);
                }
            });
        } catch (Exception ignore) {

        }
        return splashView;
    }
}
