// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

import android.app.Activity;
import android.view.ViewGroup;

/** A blank splash: fetched first, then shown in a container; it closes itself after its countdown. */
public class LXSplash {
    private final String id;
    private LXSplashActionListener listener;
    private boolean ready;

    public LXSplash(Activity activity, String id, LXSplashActionListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public void fetchOnly() {
        StubAds.load(id, () -> {
            ready = true;
            if (listener != null) listener.onAdLoaded();
        }, error -> {
            if (listener != null) listener.onFailed(error);
        });
    }

    public void showAd(ViewGroup container) {
        if (!ready || listener == null) return;
        ready = false;
        container.addView(StubAds.blank(container.getContext(), () -> {
            if (listener == null) return;
            listener.onPresented();
            listener.onExposed();
            StubAds.later(() -> {
                if (listener != null) listener.onDismiss();
            });
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onDestroy() {
        listener = null;
    }
}
