// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only what the network adapters call.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.StubAds;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/** A blank splash: shown in the given container, it closes itself when its countdown ends. */
public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;
    private boolean loaded;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        fetch(() -> {
            loaded = true;
            callback.onSplashAdLoadSuccess();
        }, callback::onSplashAdLoadFail);
    }

    public void showAd(ViewGroup container) {
        if (!loaded || destroyed) return;
        loaded = false;
        container.addView(StubAds.blank(container.getContext(), () -> {
            if (listener != null) listener.onAdShow();
            StubAds.later(() -> {
                if (!destroyed && listener != null) listener.onAdDismiss();
            });
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
