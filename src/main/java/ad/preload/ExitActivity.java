package ad.preload;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.talrevo.base.YSky;
import com.talrevo.luck.na_and_vi.LuckSource;

import app.exit.flow.DelayedExitTask;
import app.exit.flow.ExitResultCallback;

/**
 * Leaving the app: shows the exit ad when ads are on, then closes the app's open screens and, after
 * delayHandler's 800 ms, hands on through DstNav. Without the ad's callback the timeout does it.
 */
public class ExitActivity extends Activity {
    public static final long TIMEOUT_MS = 3000L;
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeoutHandler.postDelayed(new DelayedExitTask(this), TIMEOUT_MS);
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            new LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO)))
                    .setYResultCallBack(new ExitResultCallback(this)).builder().load();
        }
    }

    @Override
    protected void onDestroy() {
        timeoutHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
