// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: the helpers its blank ads share; its own is the
// load check (init and ad id, codes 4001 and 4002), the rest comes from adstandin.BlankAds.
package com.lenovo.sdk.open;

import adstandin.BlankAds;

import java.util.function.Consumer;

public final class StubAds extends BlankAds {
    private StubAds() {
    }

    /** Runs a load later on the main thread: onLoaded if it may go on, onFailed otherwise. */
    public static void load(String id, Runnable onLoaded, Consumer<LXError> onFailed) {
        post(() -> {
            if (!LXSDK.isInitialised()) onFailed.accept(new LXError(4001, "sdk not initialised"));
            else if (id == null || id.isEmpty()) onFailed.accept(new LXError(4002, "ad id is empty"));
            else onLoaded.run();
        });
    }
}
