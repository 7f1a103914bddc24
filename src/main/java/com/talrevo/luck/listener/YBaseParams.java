package com.talrevo.luck.listener;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Base of the ad loaders that LuckSource picks: the request's settings, set through the fluent
 * setters before onLoad starts the loader.
 */
public class YBaseParams {
    public Activity activity;
    public ViewGroup viewGroup;
    public boolean isPreload;
    public String luckId;
    public int luckTypeId;
    public YPostListener yPostListener;
    public int type;
    public int status;

    public YBaseParams setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public YBaseParams setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        return this;
    }

    public YBaseParams setPreload(boolean preload) {
        isPreload = preload;
        return this;
    }

    public YBaseParams setLuckId(String luckId) {
        this.luckId = luckId;
        return this;
    }

    public YBaseParams setLuckTypeId(int luckTypeId) {
        this.luckTypeId = luckTypeId;
        return this;
    }

    public YBaseParams setYPostListener(YPostListener yPostListener) {
        this.yPostListener = yPostListener;
        return this;
    }

    public YBaseParams setType(int type) {
        this.type = type;
        return this;
    }

    public YBaseParams setStatus(int status) {
        this.status = status;
        return this;
    }

    /** Starts the request; each loader overrides it. */
    public void onLoad() {
    }

    /** Ends the request: the loader's later events no longer reach the listener. */
    public void onRecycle() {
        yPostListener = null;
    }
}
