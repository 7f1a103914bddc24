// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

import android.app.Activity;

/**
 * A blank reward video over the activity it was made for: it plays to its end at once and earns
 * the reward; the user closes it.
 */
public class LXReward {
    private final Activity activity;
    private final String id;
    private final LXRewardActionListener listener;
    private boolean ready;

    public LXReward(Activity activity, String id, LXRewardActionListener listener) {
        this.activity = activity;
        this.id = id;
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.load(id, () -> {
            ready = true;
            listener.onAdLoaded();
        }, listener::onAdFailed);
    }

    public void showAd() {
        if (!ready) {
            listener.onAdError(new LXError(4003, "ad not ready"));
            return;
        }
        ready = false;
        StubAds.fullScreen(activity, () -> {
            listener.onAdExposed();
            listener.onVideoComplete();
            listener.onRewards();
        }, listener::onAdClosed);
    }

    public void onDestroy() {
        ready = false;
    }
}
