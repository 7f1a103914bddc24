package com.talrevo.dst.secer;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.talrevo.base.YSky;

import app.callback.finish.FinishCallback;

/**
 * Background work: requests the server config; FinishCallback reports the work's id once and opens
 * the loader when the request ends.
 */
public class BackWork extends Service {
    public String id;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        id = intent != null ? intent.getStringExtra("id") : null;
        YSky.reqYFirstSerConfig(new FinishCallback(this), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
