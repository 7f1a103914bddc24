package com.talrevo.dst.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talrevo.base.yuts.YMmkvUtils;

import ad.optimize.OptimizeActivity;
import app.screen.power.PowerHost;
import app.screen.progress.HostActivity;
import app.screen.scale.ScaleActivity;

/**
 * Started by the action "&lt;pkg&gt;.ZMDstLoadActivity"; opens the screen of the stored ZM_LOAD_TYPE
 * (2, 3, 4 or 9, as DstNav.openByIndex sets it) and closes.
 */
public class ZMDstLoadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = YMmkvUtils.getInt("ZM_LOAD_TYPE", 0);
        Class<?> screen = type == 2 ? OptimizeActivity.class : type == 3 ? HostActivity.class
                : type == 4 ? ScaleActivity.class : type == 9 ? PowerHost.class : null;
        if (screen != null) {
            startActivity(new Intent(this, screen).putExtra("entry_index", type));
        }
        finish();
    }
}
