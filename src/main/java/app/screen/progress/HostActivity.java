/*
 * Adds up the byte sizes of the internal and external cache directories and converts the total to
 * MB once in onCreate. It then runs two 2-second animators: PercentAnimListener follows a count
 * from 0 to 100, and SizeAnimListener follows a fraction from 0 to 1, given the size holder and
 * the entry index. isBusy tracks whether the screen is paused.
 */
package app.screen.progress;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.talrevo.base.yuts.YMmkvUtils;
import com.talrevo.dst.R;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ui.progress.PercentAnimListener;
import app.ui.progress.SizeAnimListener;
import kotlin.jvm.internal.Ref;

/**
 * Scans the app's cache: the percentage and the size in MB count up; at the end SizeAnimListener
 * saves the entry index, shows the result and closes, unless the screen is in the background.
 */
public class HostActivity extends Activity {
    public boolean isBusy;
    /**
     * A Ref.DoubleRef holder, so SizeAnimListener and showResult read the same size value.
     */
    private Ref.DoubleRef size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dst_activity_progress);
        size = new Ref.DoubleRef();
        // 1024 × 1024 bytes make one MB, e.g. 3,145,728 bytes give 3.0.
        size.element = (sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir())) / (1024.0 * 1024.0);
        ValueAnimator percent = ValueAnimator.ofInt(0, 100);
        percent.addUpdateListener(new PercentAnimListener(this));
        ValueAnimator scan = ValueAnimator.ofFloat(0f, 1f);
        scan.addUpdateListener(new SizeAnimListener(this, size, getIntent().getIntExtra("entry_index", 0)));
        percent.setDuration(2000L);
        scan.setDuration(2000L);
        percent.start();
        scan.start();
    }

    /**
     * Recursive: a directory counts the sum of its children. When listFiles returns null, as for a
     * plain file or an unreadable directory, the file's own length is used.
     */
    private static long sizeOf(File file) {
        // getExternalCacheDir can return null, as when external storage is unavailable; that
        // directory then adds 0.
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }

    public void saveIndex(int index) {
        YMmkvUtils.set("dst_progress_index", index);
    }

    public void showResult() {
        // Going through Double.toString makes BigDecimal take the printed decimal rather than the
        // binary value, e.g. 2.345 rounds half-up to 2.35.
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
        // True from here until the next onResume.
        isBusy = true;
        super.onPause();
    }
}
