/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.core.api;

/** What the platform tells about a shown ad. */
public class ATAdInfo {
    private final String networkPlacementId;
    private final String adsourceId;
    private final double ecpm;
    private final int networkFirmId;

    public ATAdInfo(String networkPlacementId, String adsourceId, double ecpm, int networkFirmId) {
        this.networkPlacementId = networkPlacementId;
        this.adsourceId = adsourceId;
        this.ecpm = ecpm;
        this.networkFirmId = networkFirmId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }
}
