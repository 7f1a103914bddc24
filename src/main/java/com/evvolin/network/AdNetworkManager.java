/*
 * Builds the bid URL on the caller's thread, then fetches and parses the reply on a cached thread
 * pool. Only a 200 reply is parsed. Any other status becomes onFailure with that status as the
 * code, and any exception becomes onFailure with -1. Every outcome reaches the callback through
 * MainThreadUtils. init only stores the app id and reports success.
 */
package com.evvolin.network;

import android.content.Context;
import android.net.Uri;

import com.evvolin.AdParams;
import com.evvolin.bean.AdConstant;
import com.evvolin.monitor.EventUploader;
import com.evvolin.util.MainThreadUtils;
import com.evvolin.util.ULog;
import com.evvolin.util.ad.proto.EventBatch;
import com.evvolin.view.AdLoadCallbackListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the ad server (AdConstant.adServerUrl) for a bid: a GET with the app, slot, ad type, size
 * and request id, answered by an EventBatch. Callbacks arrive on the main thread.
 */
public class AdNetworkManager {
    /** 2 means the SDK is paused and no ad may load. */
    public static int status;
    private static AdNetworkManager instance;
    /**
     * A cached pool makes threads as needed and reuses idle ones, so concurrent bid requests are
     * not capped.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The context is not kept, so any context gives the same instance.
     */
    public static synchronized AdNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdNetworkManager();
        }
        return instance;
    }

    /**
     * Nothing is checked or fetched: the listener hears success at once, on the calling thread.
     */
    public void init(String appId, AdLoadCallbackListener listener) {
        AdConstant.appId = appId;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void loadAd(Context context, int adType, AdParams adParams, CallBackUtil.CallbackBidResponse callback) {
        requestBid(context, adType, adParams, callback);
    }

    public void requestBid(Context context, final int adType, final AdParams adParams, final CallBackUtil.CallbackBidResponse callback) {
        // Read now, on the calling thread, so a later change to adServerUrl or appId does not
        // affect this request.
        final String url = Uri.parse(AdConstant.adServerUrl).buildUpon()
                .appendQueryParameter("app_id", AdConstant.appId)
                .appendQueryParameter("slot_id", adParams.adSlotId)
                .appendQueryParameter("ad_type", String.valueOf(adType))
                .appendQueryParameter("width", String.valueOf(adParams.width))
                .appendQueryParameter("height", String.valueOf(adParams.height))
                .appendQueryParameter("request_id", adParams.requestId).build().toString();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Five seconds each for connecting and for reading.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    final int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        // Any status other than 200 fails with that status as the code, and the
                        // body is left unread.
                        fail(callback, code, "HTTP " + code);
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    // Any read or parse failure lands in the catch below and is reported with code
                    // -1.
                    final EventBatch batch = EventBatch.parseFrom(EventUploader.readFully(in));
                    in.close();
                    MainThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(batch);
                        }
                    });
                } catch (Exception e) {
                    ULog.e("requestBid: " + e);
                    // String.valueOf turns a null exception message into the text "null" instead
                    // of passing null on.
                    fail(callback, -1, String.valueOf(e.getMessage()));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Posts the failure, so callers receive both outcomes on the main thread.
     */
    private static void fail(final CallBackUtil.CallbackBidResponse callback, final int code, final String msg) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, msg);
            }
        });
    }
}
