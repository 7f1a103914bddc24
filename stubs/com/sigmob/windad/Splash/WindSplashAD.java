// Stand-in for the Sigmob (com.sigmob.windad) ad SDK: only what the network adapters call.
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.StubAds;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

/** A blank splash: shown in the given container, it closes itself when its countdown ends. */
public class WindSplashAD {
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.post(() -> {
            if (!WindAds.sharedAds().isStarted()) {
                listener.onSplashAdLoadFail(new WindAdError(600100, "sdk not started"), request.placementId);
            } else if (request.placementId == null || request.placementId.isEmpty()) {
                listener.onSplashAdLoadFail(new WindAdError(600101, "placement id is empty"), request.placementId);
            } else {
                ready = true;
                listener.onSplashAdLoadSuccess(request.placementId);
            }
        });
    }

    public void show(ViewGroup container) {
        if (!ready) {
            listener.onSplashAdShowError(new WindAdError(600102, "ad not ready"), request.placementId);
            return;
        }
        ready = false;
        container.addView(StubAds.blank(container.getContext(), () -> {
            listener.onSplashAdShow(request.placementId);
            if (!request.disableAutoHideAd) StubAds.later(() -> listener.onSplashAdClose(request.placementId));
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
