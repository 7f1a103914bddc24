// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

import android.content.Context;

import java.util.Collections;

/** Loads one blank self-render ad: a large image whose picture is blank. */
public class LXNativeLoader {
    public LXNativeLoader(Context context) {
    }

    public void load(String id, LXNativeLoadListener listener) {
        StubAds.load(id, () -> listener.onAdLoaded(Collections.singletonList(new LXNativeData(StubAds.imageUrl()))),
                listener::onFailed);
    }
}
