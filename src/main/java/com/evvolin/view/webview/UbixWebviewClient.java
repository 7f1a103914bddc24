/*
 * Decides for each navigation whether the WebView loads the URL itself or hands it to another app.
 * It also reports main-frame load errors to the listener.
 */
package com.evvolin.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvolin.util.ULog;

/**
 * Keeps http(s) pages in the landing page and hands other schemes (an app's deep link, a store)
 * to the system; with a replacement package, a store link's "id" names that package instead.
 */
public class UbixWebviewClient extends WebViewClient {
    public interface WebViewClientListener {
        void onReceivedError(WebView view, WebResourceRequest request);

        boolean needReplace();

        String replacePackageName();
    }

    public Activity activity;
    public WebViewClientListener listener;

    public UbixWebviewClient(Activity activity, WebViewClientListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // Returning false lets the WebView load http and https pages itself.
            return false;
        }
        if (listener.needReplace() && uri.getQueryParameter("id") != null) {
            uri = Uri.parse(uri.toString().replace("id=" + uri.getQueryParameter("id"), "id=" + listener.replacePackageName()));
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            ULog.e("no app for " + uri);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures reach the listener; a failed image or script inside the page
        // does not.
        if (request.isForMainFrame()) {
            listener.onReceivedError(view, request);
        }
    }
}
