// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;

import java.util.function.Consumer;

/**
 * What the full-screen handlers share: a blank ad loaded for a unit, directly or by a bid token,
 * and shown over the activity the handler was made with.
 */
public abstract class StubFullScreenAd {
    protected final Context context;
    protected final MBridgeIds ids;
    protected int mute;
    private boolean ready;

    protected StubFullScreenAd(Context context, String unitId, String placementId) {
        this.context = context;
        this.ids = new MBridgeIds(unitId);
    }

    public void playVideoMute(int mute) {
        this.mute = mute;
    }

    /** Loads later on the main thread; token is null for a load without bidding. */
    protected void fetch(String token, Runnable onLoaded, Consumer<String> onFailed) {
        StubAds.post(() -> {
            String why = StubAds.refusal(ids.getUnitId());
            if (why == null && token != null && !StubAds.isToken(token)) why = "unknown bid token";
            if (why != null) {
                onFailed.accept(why);
            } else {
                ready = true;
                onLoaded.run();
            }
        });
    }

    protected boolean ready() {
        return ready;
    }

    /** Shows the blank ad; onFailed gets why it can't be. */
    protected void present(Runnable onShown, Runnable onClose, Consumer<String> onFailed) {
        if (!ready || !(context instanceof Activity)) {
            onFailed.accept(ready ? "no activity to show over" : "ad not ready");
            return;
        }
        ready = false;
        StubAds.fullScreen((Activity) context, onShown, onClose);
    }
}
