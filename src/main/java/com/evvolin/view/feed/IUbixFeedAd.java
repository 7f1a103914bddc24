/*
 * A loaded feed ad: its bid price, type, rendered view and action listener.
 */
package com.evvolin.view.feed;

import android.view.View;

public interface IUbixFeedAd {
    long getBidPrice();

    int getType();

    void setUbixFeedActionListener(UbixFeedActionListener listener);

    View getView();
}
