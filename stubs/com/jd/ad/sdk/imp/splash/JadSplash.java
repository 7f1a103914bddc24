// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;

import com.jd.ad.sdk.StubAds;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadRenderAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/** A blank splash view; on screen it counts down and then closes itself. */
public class JadSplash extends JadRenderAd {
    public JadSplash(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected void exposed() {
        super.exposed();
        StubAds.later(() -> {
            if (adView != null) listener.onAdDismissed();
        });
    }
}
