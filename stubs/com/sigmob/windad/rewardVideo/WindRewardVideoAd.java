// Stand-in for the Sigmob (com.sigmob.windad) ad SDK: only what the network adapters call.
package com.sigmob.windad.rewardVideo;

import android.app.Activity;

import com.sigmob.windad.StubAds;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

/**
 * A blank reward video, shown over the activity in front: it plays to its end at once and earns
 * the reward; the user closes it.
 */
public class WindRewardVideoAd {
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String id = request.placementId;
        StubAds.post(() -> {
            if (!WindAds.sharedAds().isStarted()) {
                listener.onRewardAdLoadError(new WindAdError(600100, "sdk not started"), id);
            } else if (id == null || id.isEmpty()) {
                listener.onRewardAdLoadError(new WindAdError(600101, "placement id is empty"), id);
            } else {
                listener.onRewardAdPreLoadSuccess(id);
                ready = true;
                listener.onRewardAdLoadSuccess(id);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        String id = request.placementId;
        Activity activity = WindAds.sharedAds().getResumedActivity();
        if (!ready || activity == null) {
            listener.onRewardAdPlayError(new WindAdError(600102, "ad not ready"), id);
            return;
        }
        ready = false;
        StubAds.fullScreen(activity, () -> {
            listener.onRewardAdPlayStart(id);
            listener.onRewardAdPlayEnd(id);
            listener.onRewardAdRewarded(new WindRewardInfo(true), id);
        }, () -> listener.onRewardAdClosed(id));
    }
}
