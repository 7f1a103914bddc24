/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.core.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The platform's loading for every format. Its setting is the SharedPreferences file
 * "anythink_config": one JSON object per placement id, {"adapter": class name of a custom adapter
 * (none: the platform's blank ad), "bidding": true to ask the adapter for a bid, "extras": the
 * adapter's server extras, "ecpm": the price in yuan of an ad that doesn't bid, "firm": the network
 * firm id}. A loaded ad waits in the placement's cache until it is shown.
 */
public final class ATPlatform {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Loaded> CACHE = new HashMap<>();

    /** A loaded ad: its adapter, the ad object the adapter gave, and what the listeners are told. */
    public static class Loaded {
        public final ATBaseAdAdapter adapter;
        public final BaseAd baseAd;
        public final ATAdInfo info;

        Loaded(ATBaseAdAdapter adapter, BaseAd baseAd, ATAdInfo info) {
            this.adapter = adapter;
            this.baseAd = baseAd;
            this.info = info;
        }
    }

    public interface LoadCallback {
        void onLoaded();

        void onFailed(AdError error);
    }

    private ATPlatform() {
    }

    public static JSONObject config(Context context, String placementId) {
        try {
            return new JSONObject(context.getSharedPreferences("anythink_config", Context.MODE_PRIVATE).getString(placementId, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The adapter the setting names for the placement, or blank; null when the class can't be made. */
    public static ATBaseAdAdapter create(Context context, String placementId, ATBaseAdAdapter blank) {
        String name = config(context, placementId).optString("adapter");
        try {
            return name.isEmpty() ? blank : (ATBaseAdAdapter) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static ATAdInfo info(Context context, String placementId, String networkPlacementId, double ecpm) {
        JSONObject cfg = config(context, placementId);
        return new ATAdInfo(networkPlacementId, cfg.optString("adapter", "blank"), ecpm, cfg.optInt("firm"));
    }

    /** Loads through the adapter, by bidding when the setting asks and the adapter takes part; the callback hears once. */
    public static void load(Context context, String placementId, ATBaseAdAdapter adapter, Map<String, Object> localExtra, LoadCallback callback) {
        if (adapter == null) {
            MAIN.post(() -> callback.onFailed(new AdError("2001", "Custom adapter class not found.", "", "")));
            return;
        }
        JSONObject cfg = config(context, placementId);
        Map<String, Object> extras = new HashMap<>();
        JSONObject json = cfg.optJSONObject("extras");
        for (Iterator<String> keys = json == null ? null : json.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            extras.put(key, json.opt(key));
        }
        double[] ecpm = {cfg.optDouble("ecpm", 0)};
        boolean[] done = {false};
        adapter.mLoadListener = new ATCustomLoadListener() {
            @Override
            public void onAdCacheLoaded(BaseAd... ads) {
                if (done[0]) return;
                done[0] = true;
                CACHE.put(placementId, new Loaded(adapter, ads.length > 0 ? ads[0] : null, info(context, placementId, adapter.getNetworkPlacementId(), ecpm[0])));
                callback.onLoaded();
            }

            @Override
            public void onAdLoadError(String code, String msg) {
                if (done[0]) return;
                done[0] = true;
                callback.onFailed(new AdError("4001", "Return Ad is empty.", code, msg));
            }
        };
        if (!cfg.optBoolean("bidding") || !adapter.startBiddingRequest(context, extras, localExtra, (result, baseAd) -> {
            if (result.isSuccess) {
                ecpm[0] = result.price;
            } else {
                adapter.mLoadListener.onAdLoadError("", result.errorMsg);
            }
        })) {
            adapter.loadCustomNetworkAd(context, extras, localExtra);
        }
    }

    public static boolean isReady(String placementId) {
        Loaded ad = CACHE.get(placementId);
        return ad != null && ad.adapter.isAdReady();
    }

    /** Takes the placement's loaded ad out of the cache for showing; null when there is none. */
    public static Loaded take(String placementId) {
        return isReady(placementId) ? CACHE.remove(placementId) : null;
    }

    /** A plain grey ad with the word "Ad" and, when onClose is given, a close button. */
    public static FrameLayout blankView(Context context, Runnable onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("Close");
            close.setTextColor(Color.BLACK);
            close.setOnClickListener(v -> onClose.run());
            view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return view;
    }

    /** Shows a blank full-screen ad; onClose runs when it is closed. */
    public static Dialog showBlank(Activity activity, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(blankView(activity, dialog::dismiss));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
