// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: the helpers its blank ads share. The ECPM
// an ad reports is the system property "oppo.price" (fen, default 0); a refused load fails with
// code 10000. The rest comes from adstandin.BlankAds.
package com.heytap.msp.mobad.api;

import adstandin.BlankAds;

import java.util.function.BiConsumer;

public final class StubAds extends BlankAds {
    private StubAds() {
    }

    public static int price() {
        return Integer.parseInt(System.getProperty("oppo.price", "0"));
    }

    /** Runs a load later on the main thread: onLoaded if it may go on, onFailed otherwise. */
    public static void load(String posId, Runnable onLoaded, BiConsumer<Integer, String> onFailed) {
        post(() -> {
            String why = MobAdManager.refusal(posId);
            if (why == null) onLoaded.run();
            else onFailed.accept(10000, why);
        });
    }
}
