// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.StubFullScreenAd;
import com.mbridge.msdk.out.RewardInfo;

/** A blank interstitial, closed by the user. */
public class MBNewInterstitialHandler extends StubFullScreenAd {
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String unitId, String placementId) {
        super(context, unitId, placementId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        fetch(null, () -> {
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        }, msg -> listener.onResourceLoadFail(ids, msg));
    }

    public boolean isReady() {
        return ready();
    }

    public void show() {
        // This stub calls onVideoComplete right after onAdShow, with no playback between them,
        // unlike the Mintegral SDK, which calls it when the video ends.
        present(() -> {
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
        }, () -> listener.onAdClose(ids, new RewardInfo()), msg -> listener.onShowFail(ids, msg));
    }
}
