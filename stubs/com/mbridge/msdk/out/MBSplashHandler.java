// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.StubAds;

/** A blank splash: shown in the given container, it closes itself when its countdown ends. */
public class MBSplashHandler {
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private String token;
    private boolean ready;

    public MBSplashHandler(Activity activity, String unitId, String placementId) {
        ids = new MBridgeIds(unitId);
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        fetch(null);
    }

    public void preLoadByToken(String token) {
        fetch(token);
    }

    private void fetch(String bidToken) {
        StubAds.post(() -> {
            String why = StubAds.refusal(ids.getUnitId());
            if (why == null && bidToken != null && !StubAds.isToken(bidToken)) why = "unknown bid token";
            if (why != null) {
                if (loadListener != null) loadListener.onLoadFailed(ids, why, 1);
                return;
            }
            token = bidToken;
            ready = true;
            if (loadListener != null) loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        show(container, null);
    }

    public void show(ViewGroup container, String bidToken) {
        if (!ready || (token != null && !token.equals(bidToken))) {
            if (showListener != null) showListener.onShowFailed(ids, "ad not ready");
            return;
        }
        ready = false;
        container.addView(StubAds.blank(container.getContext(), () -> {
            if (showListener != null) showListener.onShowSuccessed(ids);
            // The stub closes the splash after StubAds.later without ever calling onAdTick, unlike
            // Mintegral's splash, which reports its countdown through onAdTick before the dismiss.
            StubAds.later(() -> {
                if (showListener != null) showListener.onDismiss(ids, 2);
            });
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onDestroy() {
        ready = false;
        showListener = null;
    }
}
