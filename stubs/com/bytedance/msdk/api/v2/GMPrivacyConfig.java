// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only what the network adapters call.
package com.bytedance.msdk.api.v2;

import android.location.Location;

import java.util.List;

/** The privacy hooks the app overrides; the defaults give nothing away. */
public abstract class GMPrivacyConfig {
    public boolean appList() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public List<String> getAppList() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public List<String> getDevImeis() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public Location getLocation() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public GMLocation getTTLocation() {
        return null;
    }
}
