/*
 * Hears a native ad's show, click and close events.
 */
package com.evvolin.view.nativead;

public interface NativeFeedActionListener {
    void onAdShow();

    void onClick();

    void onClose();
}
