/*
 * Takes the memory in use as total minus available RAM from ActivityManager and converts it to MB
 * in onCreate. It then runs two 2-second animators: ScalePercentListener on a count from 0 to 100,
 * and ScaleSizeListener on a fraction from 0 to 1, given the size holder and the entry index.
 * isBusy is true while the screen is paused.
 */
package app.screen.scale;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.widget.Toast;

import com.talrevo.dst.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ui.scale.ScalePercentListener;
import app.ui.scale.ScaleSizeListener;
import kotlin.jvm.internal.Ref;

/**
 * Measures the memory in use: the percentage and the size in MB count up; at the end
 * ScaleSizeListener hands on through DstNav and closes, unless the screen is in the background.
 */
public class ScaleActivity extends Activity {
    public boolean isBusy;
    private Ref.DoubleRef size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same progress layout as the cache scan.
        setContentView(R.layout.dst_activity_progress);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memory);
        size = new Ref.DoubleRef();
        // For example, 4,294,967,296 bytes total and 1,073,741,824 available give 3072.0 MB.
        size.element = (memory.totalMem - memory.availMem) / (1024.0 * 1024.0);
        ValueAnimator percent = ValueAnimator.ofInt(0, 100);
        percent.addUpdateListener(new ScalePercentListener(this));
        ValueAnimator scan = ValueAnimator.ofFloat(0f, 1f);
        scan.addUpdateListener(new ScaleSizeListener(this, size, getIntent().getIntExtra("entry_index", 0)));
        percent.setDuration(2000L);
        scan.setDuration(2000L);
        percent.start();
        scan.start();
    }

    public void onScaleDone() {
        // The printed double is rounded half-up to two places, e.g. 3072.0 shows as 3072.00.
        BigDecimal megabytes = new BigDecimal(Double.toString(size.element)).setScale(2, RoundingMode.HALF_UP);
        Toast.makeText(this, getString(R.string.dst_size_mb, megabytes), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBusy = false;
    }

    @Override
    protected void onPause() {
        isBusy = true;
        super.onPause();
    }
}
