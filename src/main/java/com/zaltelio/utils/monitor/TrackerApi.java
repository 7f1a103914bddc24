/*
 * Sets the app id and location switch, and records named events with JSON properties.
 */
package com.zaltelio.utils.monitor;

import org.json.JSONObject;

/**
 * What the event monitor offers.
 */
public interface TrackerApi {
    void setAppId(String appId);

    void setLocationEnabled(boolean enabled);

    void track(String eventName, JSONObject properties);
}
