// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.StubFullScreenAd;

/** A blank reward video: it plays to its end at once, then its end card; the user closes it. */
public class MBRewardVideoHandler extends StubFullScreenAd {
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String unitId, String placementId) {
        super(context, unitId, placementId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        fetch(null, () -> {
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        }, msg -> listener.onVideoLoadFail(ids, msg));
    }

    public boolean isReady() {
        return ready();
    }

    public void show() {
        present(() -> {
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
        }, () -> listener.onAdClose(ids, new RewardInfo()), msg -> listener.onShowFail(ids, msg));
    }
}
