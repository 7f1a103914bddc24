/*
 * Forwards each title and progress update from the WebView straight to the listener, deriving two
 * flags from the progress value.
 */
package com.evvolin.view.webview;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes the landing page's title and load progress to its screen.
 */
public class UbixChromeClient extends WebChromeClient {
    public interface ChromeClientListener {
        void setTitle(String title);

        void setWebViewProgress(int progress, boolean show, boolean complete);
    }

    public Activity activity;
    public ChromeClientListener listener;

    public UbixChromeClient(Activity activity, ChromeClientListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        listener.setTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Below 100 the bar is shown and not complete; at 100 it is hidden and complete. Example:
        // 60 gives (60, true, false), and 100 gives (100, false, true).
        listener.setWebViewProgress(newProgress, newProgress < 100, newProgress >= 100);
    }
}
