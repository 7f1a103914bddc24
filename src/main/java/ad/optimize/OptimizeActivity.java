package ad.optimize;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.talrevo.base.yuts.YMmkvUtils;
import com.talrevo.dst.R;

import java.util.Random;

import app.optimize.ui.ExitNowClickListener;
import app.optimize.ui.ExitPromptClickListener;
import app.optimize.ui.ShowSpeedClickListener;
import app.optimize.ui.SpeedSettingClickListener;

/**
 * The speed-up screen: a tap on rl_co runs ShowSpeedClickListener, which animates the boosted speed
 * and hands on through DstNav 1.5 s later. The close button leaves through YSky.showExitDst.
 */
public class OptimizeActivity extends Activity {
    /** The measured speed, in MB/s, that the boost starts from. */
    public Double baseSpeed;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The from-type this screen was opened with; DstNav.openByIndex takes it on. */
    public int entryIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dst_activity_optimize);
        entryIndex = getIntent().getIntExtra("entry_index", 0);
        baseSpeed = (new Random().nextInt(90) + 10) / 10.0;
        findView(R.id.rl_co).setOnClickListener(new ShowSpeedClickListener(this));
        findView(R.id.ll_speed).setOnClickListener(new SpeedSettingClickListener(this));
        findView(R.id.img_dialog_optimize_close).setOnClickListener(new ExitNowClickListener(this));
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** Stores when the user left the screen. */
    public void recordExit() {
        YMmkvUtils.set("optimize_exit_time", System.currentTimeMillis());
    }

    @Override
    public void onBackPressed() {
        new ExitPromptClickListener(this).onClick(null);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
