/*
 * Shows the battery level from BatteryManager as a count from 0 up to the level over 1.5 s.
 * PowerAnimListener gets the bar's layout params, and a second listener calls requestLayout on
 * each frame so the bar is laid out again.
 */
package app.screen.power;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;

import com.talrevo.dst.R;

import app.ui.power.PowerAnimListener;

/** Counts the battery level up from 0 while the level bar grows with it. */
public class PowerHost extends Activity {
    public View root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = getLayoutInflater().inflate(R.layout.dst_activity_power, null);
        setContentView(root);
        // When the capacity property is unavailable, the call can return a negative value.
        // Math.max below turns that into 0, so the animation runs from 0 to 0.
        int level = ((BatteryManager) getSystemService(BATTERY_SERVICE))
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        View bar = root.findViewById(R.id.power_level);
        ValueAnimator animator = ValueAnimator.ofInt(0, Math.max(level, 0));
        animator.addUpdateListener(new PowerAnimListener(this, bar.getLayoutParams()));
        // Listeners run in the order they were added, so on each frame the layout request follows
        // PowerAnimListener's update.
        animator.addUpdateListener(animation -> bar.requestLayout());
        animator.setDuration(1500L);
        animator.start();
    }
}
