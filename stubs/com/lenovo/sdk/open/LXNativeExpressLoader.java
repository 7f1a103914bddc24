// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

import android.app.Activity;

import java.util.Collections;

/** Loads one blank express ad, rendered by the SDK. */
public class LXNativeExpressLoader {
    private final Activity activity;

    public LXNativeExpressLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(String id, LXLoadExpressListener listener) {
        StubAds.load(id, () -> listener.adLoaded(Collections.singletonList(new LXNativeExpressInfo(activity))),
                listener::loadFailed);
    }
}
