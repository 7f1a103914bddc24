/*
 * Turns encoded tracking records into "ad_event" monitor events, each wrapped as {"log": record},
 * and keeps the app id and location switch it is given. getInstance caches a listener per context
 * in the shared instances map and builds it from the ad manager's configured app id.
 */
package com.zaltelio.utils.monitor;

import android.content.Context;

import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.utils.AppContextHolder;

import org.json.JSONObject;

/**
 * The SDK's event monitor for the app's context: tracking records go through it to the server.
 */
public class ContextListener extends AbstractMonitor {
    public String appId;
    public boolean locationEnabled;

    public ContextListener(Context context, MonitorConfig config) {
        super(context, config);
    }

    /**
     * Lookup and creation share the instances lock, so concurrent first calls get one listener.
     */
    public static ContextListener getInstance() {
        Context context = AppContextHolder.getContext();
        synchronized (instances) {
            ContextListener listener = instances.get(context);
            if (listener == null) {
                listener = new ContextListener(context, new MonitorConfig(UMNAdManager.getInstance().mConfig.appId));
                instances.put(context, listener);
            }
            return listener;
        }
    }

    /**
     * One encoded tracking record (AdEventLog).
     */
    public void reportTrack(String log) {
        // A disabled monitor drops the record; JSON or track failures are only logged.
        if (!enabled) return;
        try {
            JSONObject properties = new JSONObject();
            properties.put("log", log);
            track("ad_event", properties);
        } catch (Exception e) {
            MonitorLog.printStackTrace(e);
        }
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void setLocationEnabled(boolean enabled) {
        this.locationEnabled = enabled;
    }
}
