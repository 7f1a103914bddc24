/*
 * Hears a feed ad's show, click and close events.
 */
package com.evvolin.view.feed;

public interface UbixFeedActionListener {
    void onAdShow();

    void onAdItemClick();

    void onAdClosed();
}
