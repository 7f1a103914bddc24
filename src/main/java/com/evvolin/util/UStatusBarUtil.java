/*
 * ORs the light status bar flag into the decor view's existing system UI flags, so flags set
 * earlier are kept.
 */
package com.evvolin.util;

import android.app.Activity;
import android.view.View;

/**
 * Dark status bar icons over a light page.
 */
public class UStatusBarUtil {
    public static final UStatusBarUtil INSTANCE = new UStatusBarUtil();

    public void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
