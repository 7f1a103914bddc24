package com.zaltelio.core.common.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame inside an app's native ad container that takes a network's ad view.
 */
public class DispatchFrameLayout extends FrameLayout {
    public DispatchFrameLayout(Context context) {
        super(context);
    }
}
