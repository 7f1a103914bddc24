package app.preload;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.talrevo.base.YSky;

import app.callback.finish.PreloadCallback;

/** A screen whose ads LuckHelper preloads once the server config has come (PreloadCallback). */
public class PreloadTarget extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YSky.reqYFirstSerConfig(new PreloadCallback(this), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S);
    }
}
