// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: the helpers its blank ads share. The price
// an ad reports is the system property "gromore.price" (fen, default 0); the rest comes from
// adstandin.BlankAds.
package com.bytedance.msdk;

import adstandin.BlankAds;

public final class StubAds extends BlankAds {
    private StubAds() {
    }

    public static String price() {
        return System.getProperty("gromore.price", "0");
    }
}
