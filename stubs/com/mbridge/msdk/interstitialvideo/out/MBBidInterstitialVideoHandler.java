// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.StubFullScreenAd;
import com.mbridge.msdk.out.RewardInfo;

/** A blank interstitial video won by a bid, closed by the user. */
public class MBBidInterstitialVideoHandler extends StubFullScreenAd {
    private InterstitialVideoListener listener;

    public MBBidInterstitialVideoHandler(Context context, String unitId, String placementId) {
        super(context, unitId, placementId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        fetch(token, () -> {
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        }, msg -> listener.onVideoLoadFail(ids, msg));
    }

    public boolean isBidReady() {
        return ready();
    }

    public void showFromBid() {
        present(() -> {
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
        }, () -> listener.onAdClose(ids, new RewardInfo()), msg -> listener.onShowFail(ids, msg));
    }
}
