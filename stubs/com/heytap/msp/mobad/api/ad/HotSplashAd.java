// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: only what the network adapters call.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.heytap.msp.mobad.api.StubAds;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/**
 * A blank splash. It starts loading when built; shown, it covers the activity, with the app's
 * bottom area if given, and closes itself when its countdown ends.
 */
public class HotSplashAd {
    private final IHotSplashListener listener;
    private final SplashAdParams params;
    private int ecpm;
    private boolean ready, destroyed;

    public HotSplashAd(Activity activity, String posId, IHotSplashListener listener, SplashAdParams params) {
        this.listener = listener;
        this.params = params;
        StubAds.load(posId, () -> {
            if (destroyed) return;
            ecpm = StubAds.price();
            ready = true;
            listener.onAdReady();
        }, listener::onAdFailed);
    }

    public int getECPM() {
        return ecpm;
    }

    public void showAd(Activity activity) {
        if (!ready || destroyed) return;
        ready = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(StubAds.blank(activity, () -> {
            listener.onAdShow("");
            StubAds.later(() -> {
                content.removeView(page);
                if (!destroyed) listener.onAdDismissed();
            });
        }), new LinearLayout.LayoutParams(-1, 0, 1));
        if (params != null && params.bottomArea != null) page.addView(params.bottomArea);
        content.addView(page, new ViewGroup.LayoutParams(-1, -1));
    }

    public void destroyAd() {
        destroyed = true;
    }
}
