// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.mbbid.out;

import com.mbridge.msdk.StubAds;

/** Bids for a unit: the answer is the set price and a token to load the ad by. */
public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String unitId, String placementId) {
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this.unitId = params.unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        StubAds.post(() -> {
            if (listener == null) return;
            String why = StubAds.refusal(unitId);
            if (why != null) listener.onFailed(why);
            else listener.onSuccessed(new BidResponsed(StubAds.price(), StubAds.newToken(unitId)));
        });
    }
}
