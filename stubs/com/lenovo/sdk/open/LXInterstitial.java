// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

import android.app.Activity;

/** A blank interstitial over the activity it was made for, closed by the user. */
public class LXInterstitial {
    private final Activity activity;
    private final String id;
    private LXInterActionListener listener;
    private boolean ready;

    public LXInterstitial(Activity activity, String id, LXInterActionListener listener) {
        this.activity = activity;
        this.id = id;
        this.listener = listener;
    }

    public void load() {
        StubAds.load(id, () -> {
            ready = true;
            if (listener != null) listener.onReceive();
        }, error -> {
            if (listener != null) listener.onError(error);
        });
    }

    public void show() {
        if (!ready || listener == null) return;
        ready = false;
        StubAds.fullScreen(activity, listener::onExposure, listener::onClosed);
    }

    public void onDestroy() {
        ready = false;
    }
}
