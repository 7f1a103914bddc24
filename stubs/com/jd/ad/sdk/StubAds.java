// Stand-in for the JD (com.jd.ad.sdk) ad SDK: the helpers its blank ads share. The price
// an ad reports is the system property "jd.price" (fen, default 0); its own is the load check
// (init and placement id, codes 10001 and 10002), the rest comes from adstandin.BlankAds.
package com.jd.ad.sdk;

import adstandin.BlankAds;

import java.util.function.BiConsumer;

public final class StubAds extends BlankAds {
    private StubAds() {
    }

    public static int price() {
        return Integer.parseInt(System.getProperty("jd.price", "0"));
    }

    /** Runs a load later on the main thread: onLoaded if it may go on, onFailed otherwise. */
    public static void load(String placementId, Runnable onLoaded, BiConsumer<Integer, String> onFailed) {
        post(() -> {
            if (!JadYunSdk.isInitialised()) onFailed.accept(10001, "sdk not initialised");
            else if (placementId == null || placementId.isEmpty()) onFailed.accept(10002, "placement id is empty");
            else onLoaded.run();
        });
    }
}
