/*
 * Persists tracking events through EventStore and uploads them in batches by HTTP POST on one
 * background HandlerThread per application context. enqueueEvent stores an event and posts a
 * FLUSH_NOW message, either at once or after the flush interval, depending on debug mode and the
 * store's return value. The worker handles that message with flushEvents, which reads batches,
 * sends each one through sendHttpRequest and deletes a batch once it is sent or dropped. A failed
 * send keeps the batch and starts a FLUSH_QUEUE retry chain whose delays step through
 * retryIntervals. The fields uploading, retryCount and flushScheduled are shared between caller
 * threads, the worker thread and a delayed runnable; uploading stops new flushes while a request
 * is in flight.
 */
package com.evvolin.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evvolin.bean.AdConstant;
import com.evvolin.monitor.data.store.EventStore;
import com.evvolin.monitor.exceptions.ConnectErrorException;
import com.evvolin.monitor.exceptions.DebugModeException;
import com.evvolin.monitor.exceptions.ResponseErrorException;
import com.evvolin.util.MainThreadUtils;
import com.evvolin.util.MyBase64;
import com.evvolin.util.NetworkUtils;
import com.evvolin.util.ULog;
import com.evvolin.util.config.model.EventMessageParser;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * 发送埋点
 */
public class EventUploader {
    /**
     * Stored in arg1 of FLUSH_NOW messages. handleMessage only logs arg1, so both values lead to
     * the same flushEvents call.
     */
    private static final int DO_FLUSH = 1;
    private static final int DO_NOT_FLUSH = 2;
    private static final int FLUSH_NOW = 3;
    private static final int CLEAR_EVENTS = 4;
    private static final int FLUSH_QUEUE = 5;

    public final Context context;
    public final EventWorker worker;
    public final EventStore eventStore;
    public UbixDataAPI dataApi;
    // 重试间隔 5, 8, 13, 21, 34, 55, 89, 144, 233，时间：秒(s)
    public final int[] retryIntervals = {5, 8, 13, 21, 34, 55, 89, 144, 233};
    public int retryCount;
    public boolean flushScheduled;
    /**
     * Keyed by application context and guarded by synchronizing on the map itself in getInstance.
     */
    public static final Map<Context, EventUploader> instances = new HashMap<>();
    /**
     * Set when a request starts. It is cleared on failure, before following a redirect, or about
     * 100 ms after a 2xx response. While it is true, flushEvents and enqueueEvent do not start a
     * new flush.
     */
    public boolean uploading = false;

    public EventUploader(Context context, UbixDataAPI dataApi) {
        this.context = context;
        this.eventStore = EventStore.getInstance();
        this.worker = new EventWorker();
        this.dataApi = dataApi;
    }

    /**
     * Every context is first mapped to its application context, so all components of an app share
     * one uploader. For an existing entry the dataApi argument is ignored and the first one is
     * kept.
     */
    public static EventUploader getInstance(Context context, UbixDataAPI dataApi) {
        synchronized (instances) {
            EventUploader controller;
            Context appContext = context.getApplicationContext();
            if (!instances.containsKey(appContext)) {
                controller = new EventUploader(appContext, dataApi);
                instances.put(appContext, controller);
            } else {
                controller = instances.get(appContext);
            }
            return controller;
        }
    }

    /**
     * Closes each non-null resource in its own try and only logs failures, so one failing close
     * does not skip the rest.
     */
    private void closeQuietly(BufferedOutputStream bout, OutputStream out, InputStream input, HttpURLConnection connection) {
        if (bout != null) {
            try {
                bout.close();
            } catch (Exception e) {
                Logger.logMessage("---------tracking：" , e.getMessage());
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (Exception e) {
                Logger.logMessage("---------tracking：" , e.getMessage());
            }
        }
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
                Logger.logMessage("---------tracking：" , e.getMessage());
            }
        }
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                Logger.logMessage("---------tracking：" , e.getMessage());
            }
        }
    }

    private void sendHttpRequest(String urlStr,
                                 String imp,
                                 boolean isEncodedString) throws ConnectErrorException, ResponseErrorException {
        HttpURLConnection connection = null;
        BufferedOutputStream bout = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            try {
                // Decodes the Base64 payload only to log the length of its signature field. Any
                // decode or parse error is ignored and the upload continues.
                int size = EventMessageParser.parse(MyBase64.getDecoder().decode(imp)).signature.length;
                ULog.eNoClassName("-------sendHttpRequest ", " 事件 size: " + size);
            }catch (Exception e){

            }
            uploading = true;
            connection = openConnection(urlStr);

            // Overrides the redirect setting that openConnection applied for https, so redirects
            // are handled by hand below.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);

            out = connection.getOutputStream();
            bout = new BufferedOutputStream(out);

            // The Base64 text itself is the request body, converted with String.getBytes in the
            // platform default charset.
            bout.write(imp.getBytes());
            bout.flush();

            int status = connection.getResponseCode();
            Logger.logMessage("---------tracking：" , "responseCode: " + status);
            // Only the first call follows a redirect, because the recursive call passes true. A
            // second redirect status, or a redirect with no location, falls through and is treated
            // as a non-2xx response.
            if (!isEncodedString && NetworkUtils.needRedirects(status)) {
                uploading = false;
                String location = NetworkUtils.getLocation(connection, urlStr);
                if (!TextUtils.isEmpty(location)) {
                    // Resources are closed before recursing. The finally block closes them again,
                    // and closeQuietly logs rather than throws on that.
                    closeQuietly(bout, out, null, connection);
                    sendHttpRequest(location, imp, true);
                    return;
                }
            }

            // HttpURLConnection throws from getInputStream for error statuses such as 404. In
            // that case the body is read from the error stream.
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                in = connection.getErrorStream();
            }
            // getErrorStream returns null when the server sent no body, and readFully then throws.
            // The outer catch turns that into ConnectErrorException.
            byte[] responseBody = readFully(in);
            // in is set to null right after closing so the finally block does not close it a
            // second time.
            in.close();
            in = null;
            try {
                String response = new String(responseBody, "UTF-8");
                // Any status outside 200–299, such as 404 or 503, becomes a ResponseErrorException
                // carrying the code, which flushEvents passes to shouldRetry.
                if ((status < 200) || (status >= 300)) {
                    uploading = false;
                    ULog.eNoClassName("-------sendHttpRequest ", "result isUploading: " + uploading);
                    if (ULog.forceOpenLog) {
                        Logger.logMessage("---------tracking：" ,
                                "invalid message: \n" + imp);
                        Logger.logMessage("---------tracking：" ,
                                String.format(Locale.CHINA, "ret_code: %d", status));
                    }
                    throw new ResponseErrorException("" + status, status);
                }
                // On success, uploading stays true until this runnable runs about 100 ms later. A
                // flushEvents loop or enqueueEvent that checks the flag before then stops without
                // sending or posting more.
                MainThreadUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        uploading = false;
                    }
                }, 100);

                if (ULog.isDebug) {
                    // Parses the payload again only when ULog.isDebug is set. The result is
                    // discarded, and a parse error is swallowed by the catch below.
                    EventMessageParser.parse(MyBase64.getDecoder().decode(imp));
                }
            } catch (ResponseErrorException e) {
                throw e;
            } catch (Exception e) {
            }
        } catch (ResponseErrorException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure clears uploading and surfaces as ConnectErrorException, which
            // makes flushEvents keep the batch and schedule a retry.
            uploading = false;
            throw new ConnectErrorException(e);
        } finally {
            closeQuietly(bout, out, in, connection);
        }
    }

    private HttpURLConnection openConnection(String url)
            throws IOException {
        URL mUrl = new URL(url);
        // If the https cast or open throws, the code falls back to the generic path below on the
        // same URL, which sets the same User-Agent and cache options.
        if (url.startsWith("https")) {
            try {
                HttpsURLConnection connection = (HttpsURLConnection) mUrl.openConnection();
                connection.setRequestProperty("User-Agent" ,URLDecoder.decode(AdConstant.userAgent));
                connection.setInstanceFollowRedirects(true);
                connection.setUseCaches(false);
                return connection;
            } catch (Exception e) {
            }
        }
        HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
        connection.setRequestProperty("User-Agent" ,URLDecoder.decode(AdConstant.userAgent));
        connection.setUseCaches(false);
        return connection;
    }

    private boolean shouldRetry(int httpCode) {
        // False for 403, 404 and every 5xx code, true otherwise. flushEvents deletes the batch
        // when this returns true, so 400 drops the batch while 503 keeps it and schedules a retry.
        return !((404 == httpCode) || (403 == httpCode)) && (httpCode < 500 || httpCode >= 600);
    }

    public static byte[] readFully(InputStream in)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads in 8 KiB chunks until end of stream. The stream is left open for the caller to
        // close.
        final int bufSize = 0x2000;
        byte[] buffer = new byte[bufSize];
        int readLen;
        while ((readLen = in.read(buffer, 0, bufSize)) != -1) {
            bytes.write(buffer, 0, readLen);
        }
        bytes.flush();
        return bytes.toByteArray();
    }

    private void flushEvents() {
        boolean networkAvailable;
        try{
            // Each guard returns without touching the store, so events stay stored until a later
            // flush. Any exception from these checks is logged and also ends the flush.
            if (!dataApi.isNetworkRequestEnable()) {
                Logger.logMessage("---------tracking：" , "NetworkRequest 已关闭，不发送数据！");
                return;
            }
            if (TextUtils.isEmpty(dataApi.getServerUrl())) {
                Logger.logMessage("---------tracking：" , "Server url is null or empty.");
                return;
            }
            networkAvailable = NetworkUtils.isNetworkAvailable(context);
        }catch (Exception e){
            Logger.logException(e);
            return;
        }
        if(!networkAvailable){
            return;
        }

        // 每次循环取出一批数据发送，发送成功后删除，直到没有剩余数据
        for (int i = 100; i > 0; ) {
            if(uploading){
                break;
            }

            boolean deleteEvents = true;
            String[] eventsData;
            synchronized (eventStore) {
                // Debug mode asks the store for 1 event per batch, otherwise 50. The query is
                // synchronized on eventStore, the same lock enqueueEvent holds while adding.
                if (dataApi.isDebugMode()) {
                    eventsData = eventStore.queryEvents("events", 1);
                } else {
                    eventsData = eventStore.queryEvents("events", 50);
                }
            }
            // A null result ends the flush. Otherwise element 0 is the id later passed to
            // deleteEvents and element 1 is the payload.
            if (eventsData == null) {
                return;
            }
            String lastId = eventsData[0];
            String eventsString = eventsData[1];
            String errorMessage = null;
            try {
                if (false) {
                    // 保留 ResponseErrorException 的处理分支
                    throw (ResponseErrorException) null;
                }
                // An empty payload is not sent but still counts as success, so its id is deleted
                // below. A successful send resets the retry state, which also ends a running
                // FLUSH_QUEUE chain.
                if (!TextUtils.isEmpty(eventsString)) {
                    sendHttpRequest(dataApi.getServerUrl(), eventsString, false);
                    retryCount = 0;
                    flushScheduled = false;
                }
            } catch (ConnectErrorException e) {
                deleteEvents = false;
                errorMessage = "Connection error: " + e.getMessage();
            } catch (ResponseErrorException e) {
                // The batch is deleted when shouldRetry returns true, for example on 400, and kept
                // for a retry when it returns false (403, 404 or 5xx).
                deleteEvents = shouldRetry(e.getHttpCode());
                errorMessage = "ResponseErrorException: " + e.getMessage();
            } catch (Exception e) {
                deleteEvents = false;
                errorMessage = "Exception: " + e.getMessage();
            } finally {
                if (!TextUtils.isEmpty(errorMessage) && (dataApi.isDebugMode() || Logger.isLogEnabled())) {
                    Logger.logMessage("---------tracking：" , errorMessage);
                }
                // 是否删除缓存数据
                if (deleteEvents) {
                    i = eventStore.deleteEvents(lastId);
                } else {
                    // 启动定时任务发送数据
                    scheduleRetry();
                    // A failed batch stops the loop, and later batches wait for the retry.
                    i = 0;
                }
            }
        }
    }

    /**
     * 请求清除缓存事件
     */
    public void requestCleanup() {
        try {
            Message m = Message.obtain();
            m.what = CLEAR_EVENTS;
            // Runs deleteAllEvents on the worker thread, after any messages already due there.
            worker.postMessage(m);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 立刻触发发送数据，忽略间隔时间
     */
    public void requestFlush() {
        try {
            Message m = Message.obtain();
            m.what = FLUSH_NOW;
            // Posted without deduplication, so each call leads to a separate flushEvents run.
            worker.postMessage(m);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 定时调度——特定时间点触发发送数据
     */
    public void scheduleFlush(long poll) {

        try {
            Message m = Message.obtain();
            m.what = FLUSH_QUEUE;
            // A non-positive poll falls back to the configured flush interval. postMessageOnce
            // skips the post when a FLUSH_QUEUE message is already waiting, and the handler acts
            // on FLUSH_QUEUE only while flushScheduled is true.
            if (poll > 0) {
                worker.postMessageOnce(m, poll);
            } else {
                worker.postMessageOnce(m, dataApi.getFlushInterval());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    // 定时调度-重新发送
    private void scheduleRetry() {
        try {
            // flushScheduled keeps a single retry chain alive at a time. The delay is the current
            // interval in ms, so retryCount 2 gives 13 * 1000 = 13000 ms. arg1 only carries the
            // delay and is not read by the handler.
            if (!flushScheduled) {
                flushScheduled = true;
                int nextFlush = retryIntervals[retryCount] * 1000;
                Message m = Message.obtain();
                m.what = FLUSH_QUEUE;
                m.arg1 = nextFlush;
                worker.postMessageOnce(m, nextFlush);
            }
        } catch (Exception e) {
            Logger.logMessage("---------tracking：" , e.getMessage());
        }
    }
    // 将事件加入工作堆栈，延迟发送数据的时间
    public void enqueueEvent(String eventName, JSONObject trackProperties) {
        try {
            synchronized (eventStore) {
                // A negative ret means failure. A ret of -2 triggers an immediate flush below, and
                // other values are compared with the flush bulk size.
                int ret =  eventStore.addEvent(trackProperties);

                if (ret < 0) {
                    String errorMessage = "Failed to enqueue the event: " + trackProperties;
                    // The DebugModeException thrown here is caught by the outer catch and only
                    // logged, so callers never receive it.
                    if(dataApi.isDebugMode()){
                        throw new DebugModeException(errorMessage);
                    }
                    Logger.logMessage("---------tracking：" , errorMessage);
                }
                // While a request is in flight no flush is posted, and the stored event waits for
                // a later flush.
                if(uploading){
                    return;
                }
                Message m = Message.obtain();
                m.what = FLUSH_NOW;
                // 判断是否需要紧急发送数据
                if (dataApi.isDebugMode() || ret == -2) {
                    // 调试模式或返回 -2 时立即发送
                    worker.postMessage(m);
                } else if (ret < dataApi.getFlushBulkSize()) {
                    // 不满足发送条件则重新计算计时器时间
                    m.arg1 = DO_NOT_FLUSH;
                    // postMessageOnce below does not post if a FLUSH_NOW is already queued, so
                    // repeated events do not push back a pending delayed flush. For example, with
                    // bulk size 100, ret 30 waits for the flush interval, while ret 100 flushes at
                    // once in the branch below.
                    long delay = dataApi.getFlushInterval();
                    worker.postMessageOnce(m, delay);
                } else {
                    ULog.eNoClassName("---------tracking：" , "---ret "+ret+" "+ dataApi.getFlushBulkSize());
                    // 如果达到最低发送条件，应该马上发送
                    m.arg1 = DO_FLUSH;
                    worker.postMessage(m);
                }
            }
        } catch (Exception e) {
            ULog.eNoClassName("---------tracking：" , "---Exception "+e.getMessage());
        }
    }


    public class EventWorker {
        public EventWorker() {
            // All flushing, clearing and retry handling run on this one thread, so handleMessage
            // never runs twice at the same time.
            HandlerThread thread =
                    new HandlerThread("com.ubixmediation.utils.monitor.AnalyticsMessages.Worker",
                            Thread.MIN_PRIORITY);
            thread.start();
            handler = new MessageHandler(thread.getLooper());
        }

        public void postMessage(Message msg) {
            synchronized (lock) {
                if (handler == null) {
                    Logger.logMessage("---------tracking：" , "Dead worker dropping a message: " + msg.what);
                } else {
                    ULog.eNoClassName("----send" , "到达时间  runMessage");
                    handler.sendMessage(msg);
                }
            }
        }

        public void postMessageOnce(Message msg, long delay) {
            synchronized (lock) {
                if (handler == null) {
                    Logger.logMessage("---------tracking：" , "Dead worker dropping a message: " + msg.what);
                } else {
                    // Messages are matched by code only, so any pending message with the same
                    // what, delayed or not, blocks this one.
                    if (!handler.hasMessages(msg.what)) {
                        ULog.eNoClassName("----send" , "到达时间  runMessageOnce " + delay);
                        handler.sendMessageDelayed(msg, delay);
                    }
                }
            }
        }

        // Worker thread to process events.
        public class MessageHandler extends Handler {

            public MessageHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == FLUSH_NOW) {
                        ULog.eNoClassName("-------send" , "到达数量发送埋点 "+ msg.arg1);
                        flushEvents();
                    } else if (msg.what == CLEAR_EVENTS) {
                        try {
                            EventUploader.this.eventStore.deleteAllEvents();
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    } else if (msg.what == FLUSH_QUEUE) {
                        // 8 is the last interval index, so the chain stops here without flushing.
                        // For example, the first failure posts after 5 s with retryCount 0. Each
                        // run that still leaves flushScheduled true then bumps retryCount and
                        // reposts, giving 8 s, then 13 s, and so on up to 233 s.
                        if (retryCount == 8){
                            return;
                        }
                        if(!flushScheduled){
                            return;
                        }
                        flushEvents();
                        // flushEvents clears flushScheduled after a successful send, so this check
                        // ends the chain.
                        if(!flushScheduled){
                            return;
                        }

                        int nextFlush = retryIntervals[++retryCount] * 1000;
                        scheduleFlush(nextFlush);
                    } else {
                        Logger.logMessage("---------tracking：" , "Unexpected message received by SensorsData worker: " + msg);
                    }
                } catch (RuntimeException e) {
                    // Only RuntimeException is caught, so a failing message is logged and the
                    // looper keeps handling later messages.
                    Logger.logThrowable("---------tracking：" , "Worker threw an unhandled exception", e);
                }
            }
        }

        /**
         * Instance field initializers run before the constructor body, so lock is set before the
         * constructor runs, even though it is declared below it.
         */
        public final Object lock = new Object();
        public Handler handler;
    }

}
