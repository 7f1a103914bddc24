/*
 * Holds the host's device-data switches and replacement values as public fields with setters.
 * Every can… switch starts true, so each kind of data is allowed until the host turns it off. The
 * value fields start null or 0 until set. Only the OAID switch and value also have getters.
 */
package com.evvolin;

import java.util.List;

/**
 * What the host app lets the SDK read about the device, and the values it hands in instead.
 */
public class UbixAdPrivacyManager {
    public boolean canUseAndroidId = true;
    public String androidId;
    public List<String> appList;
    public boolean canGetAppList = true;
    /**
     * Written by setDevImei.
     */
    public String devImei;
    public boolean canUsePhoneState = true;
    public boolean canUseLocation = true;
    public boolean canUseMacAddress = true;
    public String macAddress;
    public boolean canUseWriteExternal = true;
    public boolean canUseOaid = true;
    public String oaid;
    public boolean canUseWifiState = true;
    /**
     * Both start at 0.0 and are set only together, through setLocation.
     */
    public double latitude;
    public double longitude;

    public boolean isCanUseOaid() {
        return canUseOaid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setCanUseAndroidId(boolean canUseAndroidId) {
        this.canUseAndroidId = canUseAndroidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * The list reference is stored as given, so later changes to that list show here.
     */
    public void setAppList(List<String> appList) {
        this.appList = appList;
    }

    public void setCanGetAppList(boolean canGetAppList) {
        this.canGetAppList = canGetAppList;
    }

    public void setDevImei(String devImei) {
        this.devImei = devImei;
    }

    public void setCanUsePhoneState(boolean canUsePhoneState) {
        this.canUsePhoneState = canUsePhoneState;
    }

    public void setCanUseLocation(boolean canUseLocation) {
        this.canUseLocation = canUseLocation;
    }

    public void setCanUseMacAddress(boolean canUseMacAddress) {
        this.canUseMacAddress = canUseMacAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setCanUseWriteExternal(boolean canUseWriteExternal) {
        this.canUseWriteExternal = canUseWriteExternal;
    }

    public void setCanUseOaid(boolean canUseOaid) {
        this.canUseOaid = canUseOaid;
    }

    /**
     * Despite its name, this writes the oaid field that getOaid returns.
     */
    public void setDevOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setCanUseWifiState(boolean canUseWifiState) {
        this.canUseWifiState = canUseWifiState;
    }

    /**
     * Latitude comes first, then longitude; neither has a setter of its own.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
