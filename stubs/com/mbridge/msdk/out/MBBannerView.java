// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.StubAds;

/** A banner view that shows a blank ad once its load fills, and logs the impression on screen. */
public class MBBannerView extends FrameLayout {
    private MBridgeIds ids = new MBridgeIds("");
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String unitId, String placementId) {
        ids = new MBridgeIds(unitId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        fetch(null);
    }

    public void loadFromBid(String token) {
        fetch(token);
    }

    private void fetch(String token) {
        StubAds.post(() -> {
            String why = StubAds.refusal(ids.getUnitId());
            if (why == null && token != null && !StubAds.isToken(token)) why = "unknown bid token";
            if (why != null) {
                if (listener != null) listener.onLoadFailed(ids, why);
                return;
            }
            removeAllViews();
            addView(StubAds.blank(getContext(), () -> {
                if (listener != null) listener.onLogImpression(ids);
            }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onLoadSuccessed(ids);
        });
    }

    public void release() {
        listener = null;
        removeAllViews();
    }
}
