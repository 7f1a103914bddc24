// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

public interface LXRewardActionListener {
    void onAdLoaded();

    void onAdFailed(LXError error);

    void onAdExposed();

    void onAdClicked();

    void onVideoComplete();

    void onRewards();

    void onAdError(LXError error);

    void onAdClosed();
}
