// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: only what the network adapters call.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.StubAds;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/** A banner whose view exists at once and gets a blank ad when the load fills. */
public class BannerAd {
    private final Activity activity;
    private final String posId;
    private final FrameLayout adView;
    private IBannerAdListener listener;
    private int ecpm;

    public BannerAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
        adView = new FrameLayout(activity);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        StubAds.load(posId, () -> {
            ecpm = StubAds.price();
            adView.addView(StubAds.blank(activity, () -> {
                if (listener != null) listener.onAdShow();
            }), new FrameLayout.LayoutParams(-1, -1));
            if (listener != null) listener.onAdReady();
        }, (code, msg) -> {
            if (listener != null) listener.onAdFailed(code, msg);
        });
    }

    public int getECPM() {
        return ecpm;
    }

    public void destroyAd() {
        adView.removeAllViews();
    }
}
