/*
 * Receives a loaded native ad, or an error code and message.
 */
package com.evvolin.view.nativead;

public interface NativeFeedLoadListener {
    void onLoadSuccess(IUbixNativeFeedAd nativeFeedAd);

    void onFailure(int code, String message);
}
