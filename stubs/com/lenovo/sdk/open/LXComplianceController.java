// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

import android.location.Location;

import java.util.List;

/** The privacy hooks the app overrides; the defaults give nothing away. */
public abstract class LXComplianceController {
    public boolean canUseLocation() {
        return false;
    }

    public Location getLocation() {
        return null;
    }

    public boolean canUseInstalledPackages() {
        return false;
    }

    public List<String> getInstalledPackages() {
        return null;
    }

    public boolean canUseOaid() {
        return false;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean canUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public String getImsi() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }
}
