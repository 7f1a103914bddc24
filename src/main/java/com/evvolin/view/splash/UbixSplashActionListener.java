/*
 * Hears a splash ad's load, render, exposure, click, skip, time-out, error and price events.
 */
package com.evvolin.view.splash;

import android.view.View;

public interface UbixSplashActionListener {
    void onAdClicked(View view);

    void onAdExposure();

    void onAdLoadSuccess();

    void onAdRenderSuccess(View view);

    void onAdSkip();

    void onAdTimeOver();

    void onError(int code, String msg);

    void showPrice(long price);
}
