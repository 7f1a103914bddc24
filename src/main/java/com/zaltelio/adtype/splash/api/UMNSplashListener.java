package com.zaltelio.adtype.splash.api;

import com.zaltelio.core.api.UMNError;

/**
 * The developer's callbacks of a splash ad: load result, then show events.
 */
public interface UMNSplashListener {
    void onAdLoadSuccess(UMNSplashInfo splashInfo);

    void onAdExposure();

    void onAdClicked();

    void onAdDismiss(boolean skipped);

    void onError(UMNError error);

    void showError(UMNError error);
}
