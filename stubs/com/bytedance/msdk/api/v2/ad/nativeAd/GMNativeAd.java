// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only what the network adapters call.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.StubAds;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

import java.util.Collections;
import java.util.List;

/**
 * One blank native ad. A self-render one is a large image (mode 3) whose material is a blank
 * picture; an express one renders into a blank view of the slot's size.
 */
public class GMNativeAd {
    private final Context context;
    private final boolean express;
    private final String ecpm;
    private final int width, height;
    private GMNativeAdListener listener;
    private View expressView;
    private boolean shown;

    GMNativeAd(Context context, boolean express, String ecpm, int width, int height) {
        this.context = context;
        this.express = express;
        this.ecpm = ecpm;
        this.width = width;
        this.height = height;
    }

    /**
     * A fixed title and empty description; the real SDK returns the loaded ad's own texts.
     */
    public String getTitle() {
        return "GroMore";
    }

    public String getDescription() {
        return "";
    }

    public String getImageUrl() {
        return StubAds.imageUrl();
    }

    public List<String> getImageList() {
        return Collections.singletonList(getImageUrl());
    }

    public String getIconUrl() {
        return getImageUrl();
    }

    /** 3: opens a page in the browser. */
    public int getInteractionType() {
        return 3;
    }

    /** 3: one large image. */
    public int getAdImageMode() {
        return 3;
    }

    public double getStarRating() {
        return 0;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(ecpm);
    }

    public GMAdEcpmInfo getBestEcpm() {
        return new GMAdEcpmInfo(ecpm);
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Empty in this stub: the callback is dropped, so no dislike is ever reported, unlike the real
     * SDK.
     */
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    /** Tracks the container's exposure and the clicks on the given views. */
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews,
                             List<View> creativeClickViews, GMViewBinder binder) {
        View.OnClickListener click = v -> {
            if (listener != null) listener.onAdClick();
        };
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(click);
        if (creativeClickViews != null) for (View v : creativeClickViews) v.setOnClickListener(click);
        if (container != null) StubAds.onShown(container, this::exposed);
    }

    private void exposed() {
        if (!shown && listener != null) {
            shown = true;
            listener.onAdShow();
        }
    }

    public void render() {
        if (!express) return;
        StubAds.post(() -> {
            expressView = StubAds.blank(context, this::exposed);
            expressView.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick();
            });
            if (listener instanceof GMNativeExpressAdListener) {
                ((GMNativeExpressAdListener) listener).onRenderSuccess(width, height);
            }
        });
    }

    public View getExpressView() {
        return expressView;
    }

    /**
     * These three do nothing here.
     */
    public void onPause() {
    }

    public void resume() {
    }

    public void unregisterView() {
    }

    public void destroy() {
        listener = null;
    }
}
