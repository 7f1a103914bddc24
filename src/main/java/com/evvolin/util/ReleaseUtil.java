package com.evvolin.util;

import com.evvolin.view.webview.UbixWebViewUi;

/**
 * Drops what a finished ad keeps in static fields.
 */
public class ReleaseUtil {
    public static void release() {
        UbixWebViewUi.material = null;
    }
}
