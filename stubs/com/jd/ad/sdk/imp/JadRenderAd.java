// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.imp;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.JadExtra;
import com.jd.ad.sdk.StubAds;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * What the SDK-rendered ads share: a load that renders a blank ad view, exposed when it reaches
 * the screen and clicked when tapped.
 */
public abstract class JadRenderAd {
    protected final Context context;
    protected final JadPlacementParams params;
    protected final JadListener listener;
    protected View adView;
    private JadExtra extra;

    protected JadRenderAd(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.load(params.placementId, () -> {
            extra = new JadExtra(StubAds.price());
            listener.onAdLoadSuccess();
            adView = StubAds.blank(context, this::exposed);
            adView.setOnClickListener(v -> listener.onAdClicked());
            listener.onAdRenderSuccess(adView);
        }, listener::onAdLoadFailed);
    }

    protected void exposed() {
        listener.onAdExposure();
    }

    public JadExtra getJadExtra() {
        return extra;
    }

    public void destroy() {
        adView = null;
    }
}
