// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.StubAds;

/** A rendered (express) native ad: a view group of the set size holding a blank ad. */
public class MBNativeAdvancedHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private FrameLayout adView;

    public MBNativeAdvancedHandler(Activity activity, String unitId, String placementId) {
        this.activity = activity;
        ids = new MBridgeIds(unitId);
    }

    public void setNativeViewSize(int width, int height) {
        if (width > 0) this.width = width;
        if (height > 0) this.height = height;
    }

    /**
     * This stub ignores the state and shows no close button, unlike Mintegral's handler, where
     * this call sets whether the ad shows its close button.
     */
    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        fetch(null);
    }

    public void loadByToken(String token) {
        fetch(token);
    }

    private void fetch(String token) {
        StubAds.post(() -> {
            String why = StubAds.refusal(ids.getUnitId());
            if (why == null && token != null && !StubAds.isToken(token)) why = "unknown bid token";
            if (why != null) {
                if (listener != null) listener.onLoadFailed(ids, why);
                return;
            }
            adView = new FrameLayout(activity);
            adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            adView.addView(StubAds.blank(activity, () -> {
                if (listener != null) listener.onLogImpression(ids);
            }), new FrameLayout.LayoutParams(-1, -1));
            adView.setOnClickListener(v -> {
                if (listener != null) listener.onClick(ids);
            });
            if (listener != null) listener.onLoadSuccessed(ids);
        });
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public void onResume() {
    }
}
