// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: only what the network adapters call.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.StubAds;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/** A blank interstitial over the activity it was made for, tapped and closed by the user. */
public class InterstitialAd {
    private final Activity activity;
    private final String posId;
    private IInterstitialAdListener listener;
    private int ecpm;
    private boolean ready;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.load(posId, () -> {
            ecpm = StubAds.price();
            ready = true;
            if (listener != null) listener.onAdReady();
        }, (code, msg) -> {
            if (listener != null) listener.onAdFailed(code, msg);
        });
    }

    public int getECPM() {
        return ecpm;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        StubAds.fullScreen(activity, () -> {
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener != null) listener.onAdClick();
        }, () -> {
            if (listener != null) listener.onAdClose();
        });
    }

    public void destroyAd() {
        ready = false;
    }
}
