// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;

import com.jd.ad.sdk.StubAds;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadRenderAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/** A blank interstitial, shown full screen and closed by the user. */
public class JadInterstitial extends JadRenderAd {
    public JadInterstitial(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    public void showInterstitialAd(Activity activity) {
        if (adView == null) return;
        adView = null;
        StubAds.fullScreen(activity, listener::onAdExposure, listener::onAdDismissed);
    }
}
