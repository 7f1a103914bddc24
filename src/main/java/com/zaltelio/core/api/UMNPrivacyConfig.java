package com.zaltelio.core.api;

import android.location.Location;

import java.util.List;

/**
 * What the app lets the SDK and its networks read; the app overrides what it restricts and hands
 * the values it reads itself. isA/getA concern the Android id, isO/getO the OAID, isW the Wi-Fi
 * state.
 */
public class UMNPrivacyConfig {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isA() {
        return true;
    }

    public boolean isO() {
        return true;
    }

    public boolean isCanUseMacAddress() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isW() {
        return true;
    }

    public boolean appList() {
        return true;
    }

    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public String getDevImei() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    public String getA() {
        return "";
    }

    public String getO() {
        return "";
    }

    public List<String> getAppList() {
        return null;
    }
}
