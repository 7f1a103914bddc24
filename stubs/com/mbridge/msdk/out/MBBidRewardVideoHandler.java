// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.StubFullScreenAd;

/** A blank reward video won by a bid; it plays like MBRewardVideoHandler's. */
public class MBBidRewardVideoHandler extends StubFullScreenAd {
    private RewardVideoListener listener;

    public MBBidRewardVideoHandler(Context context, String unitId, String placementId) {
        super(context, unitId, placementId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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
            listener.onEndcardShow(ids);
        }, () -> listener.onAdClose(ids, new RewardInfo()), msg -> listener.onShowFail(ids, msg));
    }
}
