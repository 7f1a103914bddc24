/*
 * Downloads an image URL on a pool thread, decodes it to a Bitmap and writes the raw bytes under
 * the app cache in "umn_img". It then reports the bitmap, bytes, URL and file path to a listener.
 * getInstance keeps one process-wide loader built from the application context. A failure skips
 * the remaining steps, but the listener is still called with what was reached, which is null
 * bytes, a null bitmap and an empty path when the download fails.
 */
package com.zaltelio.core.utils.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zaltelio.utils.net.schedule.ThreadPools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad's image into the cache dir and decodes it, off the main thread.
 */
public class ImageLoader2 {
    public static ImageLoader2 instance;
    public final File cacheDir;

    public interface ImageLoadListener {
        /**
         * bitmap is null when the image could not be had.
         */
        void onImageLoaded(Bitmap bitmap, byte[] bytes, String imageUrl, String cachePath);
    }

    public ImageLoader2(Context context) {
        cacheDir = new File(context.getCacheDir(), "umn_img");
    }

    public static synchronized ImageLoader2 getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the singleton keeps no Activity alive.
            instance = new ImageLoader2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * timeoutSeconds bounds the connection and the read.
     */
    public void loadImage(final String url, final int timeoutSeconds, final ImageLoadListener listener) {
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = null;
                Bitmap bitmap = null;
                String cachePath = "";
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Converts seconds to milliseconds, so 10 gives 10000 ms for connect and for
                    // read; in HttpURLConnection, 0 means no timeout.
                    connection.setConnectTimeout(timeoutSeconds * 1000);
                    connection.setReadTimeout(timeoutSeconds * 1000);
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) data.write(buffer, 0, n);
                    }
                    bytes = data.toByteArray();
                    // decodeByteArray returns null for bytes it can't decode, and the bytes are
                    // still cached and reported.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    cacheDir.mkdirs();
                    // The file name is the URL's hashCode in hex, so loading the same URL again
                    // overwrites its earlier file.
                    File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    }
                    cachePath = file.getPath();
                } catch (Exception ignored) {
                }
                // Sits outside the try, so it is called exactly once per load whatever happened,
                // on the pool thread that ran the task.
                listener.onImageLoaded(bitmap, bytes, url, cachePath);
            }
        });
    }
}
