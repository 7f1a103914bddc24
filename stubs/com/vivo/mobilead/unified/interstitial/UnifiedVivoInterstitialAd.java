/* Stand-in for the vivo ad SDK, which cannot be had here: blank ads with the price from its setting. */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BlankAd;

/** A blank interstitial, as an image or a video. */
public class UnifiedVivoInterstitialAd extends BlankAd {
    private final Activity activity;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(activity, params);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        MAIN.post(listener::onAdReady);
    }

    public void loadVideoAd() {
        MAIN.post(listener::onAdReady);
    }

    public void showAd() {
        mediaListener = null;
        showDialog(activity, listener::onAdShow, listener::onAdClose);
    }

    public void showVideoAd(Activity activity) {
        showDialog(activity, listener::onAdShow, listener::onAdClose);
    }
}
