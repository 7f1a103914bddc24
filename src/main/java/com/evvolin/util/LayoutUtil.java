/*
 * Creates FrameLayout layout params from a given width and height.
 */
package com.evvolin.util;

import android.widget.FrameLayout;

public class LayoutUtil {
    public static FrameLayout.LayoutParams createLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
