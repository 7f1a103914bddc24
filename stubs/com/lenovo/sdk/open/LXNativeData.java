// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

/** One blank self-render ad (material type 2, one large image). */
public class LXNativeData {
    private final String imageUrl;
    private LXNativeActionListener listener;
    private boolean exposed;

    LXNativeData(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return "Lenovo";
    }

    public String getDescription() {
        return "";
    }

    public String getSource() {
        return "Lenovo";
    }

    public String getIconUrl() {
        return imageUrl;
    }

    public String getImgUrl() {
        return imageUrl;
    }

    public List<String> getImgList() {
        return Collections.singletonList(imageUrl);
    }

    /** 0: opens a page in the browser. */
    public int getInteractionType() {
        return 0;
    }

    public int getMaterialType() {
        return 2;
    }

    public View getMediaView(Context context) {
        return getMediaView(context, true);
    }

    public View getMediaView(Context context, boolean mute) {
        return StubAds.blank(context, null);
    }

    public void setNativeActionListener(LXNativeActionListener listener) {
        this.listener = listener;
    }

    /**
     * Wraps the app's ad view in the SDK's container (unless it already sits in a layout) and
     * tracks its exposure and the clicks on clickViews; returns the view to place.
     */
    public View bindAdToView(ViewGroup adView, List<View> clickViews) {
        View bound = adView;
        if (adView.getParent() == null) {
            FrameLayout frame = new FrameLayout(adView.getContext());
            frame.addView(adView, new FrameLayout.LayoutParams(-1, -1));
            bound = frame;
        }
        if (clickViews != null) for (View v : clickViews) {
            v.setOnClickListener(x -> {
                if (listener != null) listener.onClicked();
            });
        }
        StubAds.onShown(bound, () -> {
            if (!exposed && listener != null) {
                exposed = true;
                listener.onExposed();
            }
        });
        return bound;
    }

    public void onResume() {
    }
}
