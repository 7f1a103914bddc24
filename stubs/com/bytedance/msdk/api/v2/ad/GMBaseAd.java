// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only what the network adapters call.
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;

import com.bytedance.msdk.StubAds;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.ArrayList;
import java.util.List;

/** What every GroMore ad has: its unit, its load state and the price it was bought at. */
public abstract class GMBaseAd {
    protected final Context context;
    protected final String adUnitId;
    protected String ecpm;
    protected boolean destroyed;
    private final List<String> loadInfo = new ArrayList<>();

    protected GMBaseAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Loads a blank ad later on the main thread: onLoaded on fill, onFailed otherwise. */
    protected void fetch(Runnable onLoaded, java.util.function.Consumer<AdError> onFailed) {
        StubAds.post(() -> {
            if (destroyed) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadInfo.add("unit empty: no fill");
                onFailed.accept(new AdError(40006, "ad unit id is empty"));
                return;
            }
            ecpm = StubAds.price();
            loadInfo.add(adUnitId + ": filled at " + ecpm);
            onLoaded.run();
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpm == null ? null : new GMAdEcpmInfo(ecpm);
    }

    public GMAdEcpmInfo getBestEcpm() {
        return ecpm == null ? null : new GMAdEcpmInfo(ecpm);
    }

    public List<String> getAdLoadInfoList() {
        return loadInfo;
    }

    public void destroy() {
        destroyed = true;
    }
}
