package com.talrevo.dst.aty.home;

import android.app.Activity;
import android.os.Bundle;

import com.talrevo.dst.R;

/** A dst screen that DstNav opens: ripples behind a number that counts up. */
public class ZMHomeReson extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dst_screen);
    }
}
