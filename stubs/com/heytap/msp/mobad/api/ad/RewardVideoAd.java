// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: only what the network adapters call.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.StubAds;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

/**
 * A blank reward video over the activity it was made with: it plays to its end at once and earns
 * the reward; the user closes it.
 */
public class RewardVideoAd {
    private final Context context;
    private final String posId;
    private IRewardVideoAdListener listener;
    private int ecpm;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setAdListener(IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.load(posId, () -> {
            ecpm = StubAds.price();
            ready = true;
            listener.onAdSuccess();
        }, listener::onAdFailed);
    }

    public int getECPM() {
        return ecpm;
    }

    public void showAd() {
        if (!ready || !(context instanceof Activity)) {
            listener.onVideoPlayError("ad not ready");
            return;
        }
        ready = false;
        StubAds.fullScreen((Activity) context, () -> {
            listener.onVideoPlayStart();
            listener.onVideoPlayComplete();
            listener.onReward();
        }, () -> listener.onVideoPlayClose(0));
    }

    public void destroyAd() {
        ready = false;
    }
}
