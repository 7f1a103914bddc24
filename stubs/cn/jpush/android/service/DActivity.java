// Plain stand-in for the push SDK's (JPush) wake-up activity: the SDK can't be had here.
package cn.jpush.android.service;

import android.app.Activity;
import android.os.Bundle;

/** Started only to wake the app: it shows nothing and closes at once. */
public class DActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
