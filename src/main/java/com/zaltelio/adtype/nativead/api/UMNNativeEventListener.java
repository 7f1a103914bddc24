package com.zaltelio.adtype.nativead.api;

/**
 * Show events of a native ad.
 */
public interface UMNNativeEventListener {
    void onAdClicked();

    void onAdExposure();

    void onAdClose();
}
