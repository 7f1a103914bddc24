// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    public final String unitId, placementId;
    public final int width, height;

    public BannerBidRequestParams(String unitId, String placementId, int width, int height) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.width = width;
        this.height = height;
    }
}
