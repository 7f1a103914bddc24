/*
 * Hands an ad's download to Android's system DownloadManager through a singleton that keeps no
 * state. Each call builds one request and returns the id that enqueue gives.
 */
package com.evvolin.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.evvolin.util.ad.proto.AdCreative;

/**
 * Downloads an ad's app through the system's download manager, named after the ad.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    public long startDownload(Context context, String url, AdCreative.AdConfig material) {
        // The notification title is the creative's url field. The file goes to the app's external
        // Downloads directory under the URL's last path segment.
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url))
                .setTitle(material.url)
                .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
        // The returned id is what the system DownloadManager uses to query or remove this
        // download.
        return ((android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
