/*
 * Converts between dp and pixels with the system-wide display density, rounding to the nearest
 * int; screen size comes from the given context's display metrics.
 */
package com.zaltelio.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes between dp and pixels, and the screen's size.
 */
public class UiUtils {
    /**
     * At density 2.75, 16 dp gives 44 px, and pxToDp(45) rounds 16.36 down to 16.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
