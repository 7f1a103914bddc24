/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATPlatform;

/** A banner placement that shows the platform's blank banner inside itself. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATAdInfo info = ATPlatform.info(getContext(), placementId, placementId, ATPlatform.config(getContext(), placementId).optDouble("ecpm", 0));
        ATPlatform.MAIN.post(() -> {
            if (listener != null) listener.onBannerLoaded();
            removeAllViews();
            addView(ATPlatform.blankView(getContext(), () -> {
                removeAllViews();
                if (listener != null) listener.onBannerClose(info);
            }), -1, 150);
            if (listener != null) listener.onBannerShow(info);
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
