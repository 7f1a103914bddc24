// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.imp.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadRenderAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/** A blank banner, put into the app's container on show. */
public class JadBanner extends JadRenderAd {
    public JadBanner(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    public void showAd(ViewGroup container) {
        if (adView == null || adView.getParent() != null) return;
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
