// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

import android.content.Context;
import android.view.View;

/** One rendered blank ad; it reports exposure on screen and a click when tapped. */
public class LXNativeExpressInfo {
    private final View view;
    private LXActionExpressListener listener;

    LXNativeExpressInfo(Context context) {
        view = StubAds.blank(context, () -> {
            if (listener != null) listener.onExposure();
        });
        view.setOnClickListener(v -> {
            if (listener != null) listener.onClicked();
        });
    }

    public View getExpressView() {
        return view;
    }

    public void setNativeExpressListener(LXActionExpressListener listener) {
        this.listener = listener;
    }
}
