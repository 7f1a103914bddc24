/*
 * Accepts named events and ad tracking requests from any thread and wraps each as a runnable for
 * TaskQueue. Events become JSON carrying the name and a millisecond timestamp and go to
 * EventUploader. A tracking request is a single GET whose status is only logged. The reporter also
 * answers EventUploader's questions about server, batch size and flush interval, and init must run
 * before any event is kept.
 */
package com.evvolin.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.evvolin.bean.AdConstant;
import com.evvolin.util.ULog;
import com.evvolin.util.ad.proto.AdCreative;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's monitor: events go through TaskQueue and TaskRunner to EventUploader, which sends them
 * to AdConstant.eventServerUrl in batches of config.bulkSize. Ad tracking pings the creative's
 * tracking URLs: each AdConfig tag whose weight is the event code (101 exposure, 201 click) lists
 * URLs, whose __MACRO__ parts are filled from the tracking parameters.
 */
public class EventReporter implements UbixDataAPI {
    private static EventReporter instance;
    public final Context context;
    /**
     * The bulk size set here is what getFlushBulkSize hands to the uploader.
     */
    public final ConfigBuilder config = new ConfigBuilder("ubix").setBulkSize(20);
    public EventUploader uploader;

    private EventReporter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton holds no Activity.
     * The first caller's context is the one used.
     */
    public static synchronized EventReporter getInstance(Context context) {
        if (instance == null) {
            instance = new EventReporter(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Synchronized, and guarded by the null check, so a repeated call starts no second queue
     * thread.
     */
    public synchronized void init() {
        if (uploader == null) {
            uploader = EventUploader.getInstance(context, this);
            new Thread(new TaskRunner(), "Ubix.TaskQueueThread").start();
        }
    }

    /** Dropped until init(). */
    public void reportEvent(final String name, final Map<String, String> params) {
        if (uploader == null) {
            return;
        }
        TaskQueue.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure while building or storing the event is logged and the event is
                    // lost, with no retry.
                    JSONObject event = new JSONObject(params);
                    event.put("event", name);
                    // The timestamp is taken when the queued task runs, not when reportEvent was
                    // called.
                    event.put("time", System.currentTimeMillis());
                    uploader.enqueueEvent(name, event);
                } catch (Exception e) {
                    ULog.e("reportEvent " + name + ": " + e);
                }
            }
        });
    }

    public void report(String name, HashMap<String, String> params) {
        reportEvent(name, params);
    }

    public void reportAdEvent(AdCreative.AdConfig config, HashMap<String, String> trackParams, int code) {
        reportTracking(config, trackParams, code);
    }

    /**
     * Only tags whose weight equals code fire, so code 101 sends just the URLs of tags weighted
     * 101. Each non-empty URL is queued as its own task.
     */
    public void reportTracking(AdCreative.AdConfig config, final HashMap<String, String> trackParams, int code) {
        if (config == null) {
            return;
        }
        for (AdCreative.AdConfig.Tag tag : config.tags) {
            if (tag.weight != code) {
                continue;
            }
            for (final String url : tag.values) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                TaskQueue.getInstance().enqueue(new Runnable() {
                    @Override
                    public void run() {
                        ping(url, trackParams);
                    }
                });
            }
        }
    }

    private static void ping(String url, Map<String, String> trackParams) {
        // Plain string replacement in the map's iteration order. With __TS__ mapped to 1700,
        // ?t=__TS__ becomes ?t=1700. A value that contains a later key is replaced again.
        for (Map.Entry<String, String> param : trackParams.entrySet()) {
            url = url.replace(param.getKey(), param.getValue());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode is what sends the request. The body is never read.
            ULog.d("tracking " + connection.getResponseCode() + " " + url);
        } catch (Exception e) {
            ULog.e("tracking " + url + ": " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public boolean isNetworkRequestEnable() {
        return true;
    }

    @Override
    public String getServerUrl() {
        return AdConstant.eventServerUrl;
    }

    @Override
    public boolean isDebugMode() {
        return config.debugMode;
    }

    @Override
    public long getFlushInterval() {
        // A fixed fifteen seconds between flushes.
        return 15000;
    }

    @Override
    public int getFlushBulkSize() {
        return config.bulkSize;
    }
}
