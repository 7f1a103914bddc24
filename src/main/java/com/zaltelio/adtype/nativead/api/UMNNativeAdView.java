package com.zaltelio.adtype.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The app's frame for a native ad: an express ad renders into it.
 */
public class UMNNativeAdView extends FrameLayout {
    public UMNNativeAdView(Context context) {
        super(context);
    }
}
