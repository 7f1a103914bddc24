/*
 * Base class for the event tracker. Its constructor copies the config into the static options
 * shared by all instances, starts a task-queue thread, sets up helpers and the data sender, and
 * submits system-info loading to the executor. Events flow from track or trackEvent into
 * sendEvent, which wraps the properties under the event name and hands them to the sender. A
 * subclass must also be a ContextListener, because the constructor casts this when fetching the
 * DataSender. Any failure during construction is swallowed and logged, and the fields not yet
 * assigned stay null.
 */
package com.zaltelio.utils.monitor;

import android.content.Context;

import com.zaltelio.utils.monitor.data.adapter.DataAdapter;
import com.zaltelio.utils.monitor.listener.EventListener;
import com.zaltelio.utils.monitor.listener.StateListener;
import com.zaltelio.utils.monitor.util.ContextInfo;
import com.zaltelio.utils.monitor.util.SystemInfoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractMonitor implements TrackerApi {
    public static boolean initialized = false;
    public static boolean forceDebug = false;
    public static final String TAG = "---埋点";
    public static final String NOT_SET = null;
    /**
     * This field is static, so constructing a second monitor replaces the config seen by the
     * first.
     */
    public static MonitorConfig options;

    public boolean enabled = true;
    public boolean released = false;
    public boolean sdkReady = false;

    public Context context;
    public List<StateListener> listeners;
    public List<EventListener> eventListeners;
    public SimpleDateFormat dateFormat;
    public TaskQueue taskQueue;
    public ContextInfo contextInfo;
    public DataSender sender;
    public DataStore dataStore;
    public TaskExecutor executor;
    public boolean configReused;
    public boolean cacheEnabled = false;

    public final static Map<Context, ContextListener> instances = new HashMap<>();
    public String userId;

    public static MonitorConfig getOptions() {
        return options;
    }

    /**
     * Falls back to true, after logging an error, when no monitor has stored options yet.
     */
    public static boolean isDebugMode() {
        if (options == null) {
            MonitorLog.error(TAG, "SAConfigOptions is null");
            return true;
        }
        return options.debugMode;
    }

    public static boolean isDebugEnabled() {
        return isDebugMode();
    }

    public AbstractMonitor(Context context, MonitorConfig config) {
        this.context = context;
        try {
            String adapterKey = context.getPackageName() + ".mediation.now";
            // The clone stops later changes to the caller's config object from reaching the
            // monitor. Because options is assigned before initialize runs, initialize finds it
            // non-null and sets configReused to true.
            options = config.clone();
            executor = TaskExecutor.getInstance();
            taskQueue = new TaskQueue();
            // Each construction starts a new named thread that runs taskQueue.
            new Thread(taskQueue, "ZalteLio.TaskQueueThread").start();
            MonitorHelper.init();
            initialize(options.appId, adapterKey);
            // Nothing in this class changes cacheEnabled before this line, so ContextInfo receives
            // its field default of false.
            contextInfo = new ContextInfo(context, cacheEnabled);
            sender = DataSender.getInstance(context, (ContextListener) this);
            loadSystemInfo();
            MonitorLog.onInitialized();
        } catch (Throwable e) {
            MonitorLog.debug(TAG, e.getMessage());
        }
    }

    /**
     * Leaves every dependency null, including executor, which loadSystemInfo, updateSystemInfo and
     * executeTask dereference.
     */
    public AbstractMonitor() {
        context = null;
        sender = null;
    }

    /**
     * Creates the list on first use and ignores null or a listener already present, as judged by
     * equals.
     */
    public void addStateListener(StateListener listener) {
        try {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (listener != null && !listeners.contains(listener))
                listeners.add(listener);
        } catch (Exception ex) {
            MonitorLog.printStackTrace(ex);
        }
    }

    public void removeStateListener(StateListener listener) {
        try {
            if (listeners != null && listener != null)
                listeners.remove(listener);
        } catch (Exception ex) {
            MonitorLog.printStackTrace(ex);
        }
    }

    public void flushPending() {
        if (options.enableLog) {
            MonitorHelper.enable();
        }
        if (options.applyLocation) {
            setLocationEnabled(options.enableLocation);
        }
    }

    public Context getContext() {
        return context;
    }

    public ContextInfo getContextInfo() {
        return contextInfo;
    }

    public boolean getSdkReady() {
        return sdkReady;
    }

    public void loadSystemInfo() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SystemInfoUtil.load(context);
            }
        });
    }

    public void updateSystemInfo() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SystemInfoUtil.update(context);

            }
        });
    }

    /**
     * For example, track("click", {"a":1}) sends {"click":{"a":1}} with EventType.TRACK's value as
     * the type.
     */
    private void sendEvent(EventType eventType, String name, JSONObject properties) throws JSONException {
        JSONObject eventsJson = new JSONObject();
        eventsJson.put(name, properties);
        sender.send(eventType.getValue(), eventsJson);

    }

    public void track(String eventName, JSONObject properties) {
        trackEvent(EventType.TRACK, eventName, properties);
    }

    private void clearState() {

    }

    /**
     * Any Exception thrown while sending, such as a JSONException or one caused by a null sender,
     * is caught and printed rather than passed to the caller.
     */
    public void trackEvent(EventType eventType, String eventName, JSONObject properties) {
        try {
            sendEvent(eventType, eventName, properties);
        } catch (Exception e) {
            MonitorLog.printStackTrace(e);
        }
    }

    /**
     * 执行任务
     */
    public void executeTask(final Runnable task) {
        // With auto-track off, the task is first given to execute and then passed to post from
        // inside that job. With auto-track on, execute receives the task directly.
        if (!options.enableAutoTrack) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    executor.post(task);
                }
            });
        } else {
            executor.execute(task);
        }
    }

    /**
     * 初始化 Monitor 的配置
     *
     * @param appid      应用 id
     * @param adapterKey 包名加 ".mediation.now" 组成的标识
     */
    public void initialize(String appid, String adapterKey) {
        // On the constructor path options already holds the clone, so this branch runs only when
        // initialize is called while options is still null.
        if (options == null) {
            configReused = false;
            options = new MonitorConfig(appid);
        } else {
            configReused = true;
        }
        // For package com.example.app, the key is com.example.app.mediation.now.
        DataAdapter.init(context, adapterKey);
        executor.setAutoTrack(options.enableAutoTrack);

        if (options.applyLocation) {
            setLocationEnabled(options.enableLocation);
        }
        MonitorLog.setDebugMode(options.debugMode);
        setAppId(appid);
        if (options.enableLog) {
            MonitorHelper.enable();
        }
        // A zero limit is replaced by 33554432 bytes, which is 32 * 1024 * 1024, the same as
        // MonitorConfig's default.
        if (options.maxCacheBytes == 0L) {
            options.setMaxCacheBytes(33554432L);
        }
        // Debug mode clears this instance's enabled flag and sets the static forceDebug, which
        // nothing in this class resets.
        if (options.debugMode) {
            enabled = false;
            forceDebug = true;
        }
    }
}
