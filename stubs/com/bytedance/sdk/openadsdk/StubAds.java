// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK: the helpers its blank ads share. The price
// an ad reports is the system property "pangle.price" (fen, default 0); the rest comes from
// adstandin.BlankAds.
package com.bytedance.sdk.openadsdk;

import adstandin.BlankAds;

public final class StubAds extends BlankAds {
    private StubAds() {
    }

    public static String price() {
        return System.getProperty("pangle.price", "0");
    }
}
