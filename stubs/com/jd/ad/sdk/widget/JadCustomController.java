// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.widget;

import com.jd.ad.sdk.JadLocation;

/** The privacy hooks the app overrides; the defaults give nothing away. */
public abstract class JadCustomController {
    public boolean isCanUseLocation() {
        return false;
    }

    public JadLocation getJadLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    public boolean isCanUseIP() {
        return false;
    }

    public String getIp() {
        return "";
    }
}
