// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.StubAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads blank native ads for the unit in its properties and tracks the views they are bound to. */
public class MBNativeHandler {
    protected final Context context;
    protected final Map<String, Object> properties;
    protected NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    public static Map<String, Object> getNativeProperties(String unitId, String placementId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        properties.put("placement_id", placementId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        fetch(null);
    }

    protected void fetch(String token) {
        StubAds.post(() -> {
            String why = StubAds.refusal((String) properties.get("unit_id"));
            if (why == null && token != null && !StubAds.isToken(token)) why = "unknown bid token";
            if (listener == null) return;
            if (why != null) {
                listener.onAdLoadError(why);
                return;
            }
            Object num = properties.get("ad_num");
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 0; i < (num instanceof Integer ? Math.max(1, (Integer) num) : 1); i++) {
                campaigns.add(new Campaign(StubAds.imageUrl()));
            }
            listener.onAdLoaded(campaigns, 0);
        });
    }

    /** Logs the impression when view is on screen, and a click on any of clickViews. */
    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        for (View v : clickViews) {
            v.setOnClickListener(x -> {
                if (listener != null) listener.onAdClick(campaign);
            });
        }
        StubAds.onShown(view, () -> {
            if (listener != null) listener.onLoggingImpression(0);
        });
    }
}
