package com.talrevo.base.ybase;

import android.app.Application;

/** Base application of the ad code: keeps the application for the code that has no Context. */
public class YBastApp extends Application {
    public static Application yApp;

    @Override
    public void onCreate() {
        super.onCreate();
        yApp = this;
    }
}
