// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.ad.sdk.JadExtra;
import com.jd.ad.sdk.StubAds;

import java.util.Collections;
import java.util.List;

/** A loaded blank native ad; the app renders it and registers its views here. */
public class JadNativeAd {
    private final List<JadMaterialData> dataList;
    private final JadExtra extra;
    private boolean visible;

    public JadNativeAd(JadMaterialData data, int price) {
        dataList = Collections.singletonList(data);
        extra = new JadExtra(price);
    }

    public List<JadMaterialData> getDataList() {
        return dataList;
    }

    public JadExtra getJadExtra() {
        return extra;
    }

    /** Tracks the container's exposure, clicks on clickViews and closes by closeViews. */
    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
                                   List<View> closeViews, JadNativeAdInteractionListener listener) {
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(x -> listener.nativeAdDidClick(this, x));
        if (closeViews != null) for (View v : closeViews) v.setOnClickListener(x -> listener.nativeAdDidClose(this, x));
        StubAds.onShown(container, () -> {
            if (visible) return;
            visible = true;
            listener.nativeAdBecomeVisible(this);
            if (listener instanceof JadSplashNativeAdInteractionListener) {
                ((JadSplashNativeAdInteractionListener) listener).nativeAdForSplashCountdown(this, 5);
            }
        });
    }

    /** The hint shown for a shake-to-open splash. */
    public static View getShakeAnimationView(Context context) {
        return hint(context, "Shake");
    }

    /** The hint shown for a swipe-to-open splash. */
    public static View getSwipeAnimationView(Context context) {
        return hint(context, "Swipe up");
    }

    private static View hint(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    public void destroy() {
    }
}
