/*
 * Receives a loaded feed ad, or an error code and message.
 */
package com.evvolin.view.feed;

public interface UbixFeedLoadListener {
    void loadSucess(IUbixFeedAd feedAd);

    void onFailure(int code, String message);
}
