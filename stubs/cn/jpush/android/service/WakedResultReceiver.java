// Plain stand-in for the push SDK's (JPush) wake-up result receiver: the SDK can't be had here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each wake-up broadcast's "type" extra to onWake. */
public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(intent.getIntExtra("type", 0));
    }

    public void onWake(int type) {
    }
}
