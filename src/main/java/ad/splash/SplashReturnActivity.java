package ad.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.talrevo.base.YSky;
import com.talrevo.luck.na_and_vi.LuckSource;

import app.result.callback.ExitTaskCallback;
import app.result.callback.ExitTaskRunnable;

/**
 * Shows the return ad when ads are on, then closes the app's open screens and hands on through
 * DstNav; without the ad's callback the timeout does it.
 */
public class SplashReturnActivity extends Activity {
    public static final long TIMEOUT_MS = 3000L;
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeoutHandler.postDelayed(new ExitTaskRunnable(this), TIMEOUT_MS);
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            new LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO)))
                    .setYResultCallBack(new ExitTaskCallback(this)).builder().load();
        }
    }

    @Override
    protected void onDestroy() {
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
