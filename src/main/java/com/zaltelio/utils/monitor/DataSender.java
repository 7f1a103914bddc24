/*
 * Collects monitor events and uploads them to the track path. send stamps each event set with its
 * type, time and app id, stores its JSON text in a DataStore and queues an upload on the monitor's
 * task queue. upload posts a snapshot of all pending records and removes that snapshot only after
 * an HTTP 200.
 */
package com.zaltelio.utils.monitor;

import android.content.Context;

import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.utils.error.ErrorInfo;
import com.zaltelio.utils.net.base.NetProcessor;
import com.zaltelio.utils.net.base.NetResponse;
import com.zaltelio.utils.net.base.NetTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Keeps the monitor's events and uploads the pending ones as a JSON array to the mediation
 * server's track endpoint; events stay pending until an upload is answered.
 */
public class DataSender {
    public static final String TRACK_PATH = "/mob/mediation/track";
    public static DataSender instance;
    public final ContextListener monitor;
    public final DataStore store;

    public DataSender(ContextListener monitor) {
        this.monitor = monitor;
        this.store = new DataStore(AbstractMonitor.options.maxCacheBytes);
    }

    /**
     * The first call's monitor is kept; later calls return that instance whatever they pass.
     */
    public static synchronized DataSender getInstance(Context context, ContextListener monitor) {
        if (instance == null) {
            instance = new DataSender(monitor);
        }
        return instance;
    }

    public void send(String type, JSONObject events) {
        try {
            JSONObject record = new JSONObject();
            record.put("type", type);
            record.put("time", System.currentTimeMillis());
            record.put("app_id", AbstractMonitor.options.appId);
            record.put("events", events);
            store.add(record.toString());
            // One upload is queued per send; an upload that finds nothing pending returns without
            // a request.
            monitor.taskQueue.add(new Runnable() {
                @Override
                public void run() {
                    upload();
                }
            });
        } catch (Exception e) {
            MonitorLog.printStackTrace(e);
        }
    }

    public void upload() {
        final List<String> pending = store.peekAll();
        // No request is made with nothing pending or no base URL; the events stay stored.
        if (pending.isEmpty() || SdkUtils.ApiUrls.baseUrl.isEmpty()) return;
        NetProcessor processor = new NetProcessor() {
            @Override
            public NetTask createTask() {
                return new NetTask(NetTask.HttpMethod.Post) {
                    @Override
                    public String getUrl() {
                        return SdkUtils.ApiUrls.baseUrl + TRACK_PATH;
                    }

                    @Override
                    public void setHeaders(HttpURLConnection connection) {
                        connection.setRequestProperty("Content-Type", "application/json");
                    }

                    @Override
                    public byte[] getRequestBody() {
                        // Each stored record is already JSON text, so the body is an array of
                        // strings, e.g. ["{\"type\":...}"], not an array of objects.
                        return new JSONArray(pending).toString().getBytes(StandardCharsets.UTF_8);
                    }

                    @Override
                    public String getName() {
                        return "DataSender";
                    }
                };
            }

            @Override
            public RequestType getRequestType() {
                return RequestType.REQUESTAD;
            }

            @Override
            public void onDataReceived(NetResponse response) {
                // Only the snapshot is removed; events added during the request stay pending.
                store.remove(pending);
            }

            @Override
            public void onErrorReceived(ErrorInfo error) {
                // Nothing is removed on failure, so these events go out with the next upload.
                MonitorLog.error(AbstractMonitor.TAG, "upload failed " + error);
            }
        };
        NetTask task = processor.createTask();
        // run reports through task.processor, so it is set first; run then executes here on the
        // calling thread rather than through the scheduler.
        task.processor = processor;
        task.run();
    }
}
