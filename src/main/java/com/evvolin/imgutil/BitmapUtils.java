/*
 * Each call downloads a URL on a pool of three threads shared by all instances, reads the whole
 * body and decodes it into a Bitmap. Only the finished bitmap and error text go to the main
 * thread. A failed download and bytes that are not an image both end in onFailure with code -1.
 */
package com.evvolin.imgutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evvolin.monitor.EventUploader;
import com.evvolin.network.CallBackUtil;
import com.evvolin.util.MainThreadUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches an ad image off the main thread and shows it in its view; the callback runs on the main
 * thread, after the image is set.
 */
public class BitmapUtils {
    /**
     * Static, so every BitmapUtils instance shares these three threads, and a fourth concurrent
     * load waits in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    public Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void disPlay(final String url, final ImageView imageView, final CallBackUtil.CallBackBitmap callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = "";
                try (InputStream in = new URL(url).openStream()) {
                    byte[] data = EventUploader.readFully(in);
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Set even after a successful decode, but read only when decodeByteArray
                    // returned null, which it does for bytes that are not an image.
                    error = "not an image: " + url;
                } catch (Exception e) {
                    error = e + "";
                }
                // The posted runnable can only capture effectively final locals, hence these
                // copies of the two values.
                final Bitmap result = bitmap;
                final String message = error;
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFailure(-1, message);
                            return;
                        }
                        imageView.setImageBitmap(result);
                        callback.onResponse(result);
                    }
                });
            }
        });
    }
}
