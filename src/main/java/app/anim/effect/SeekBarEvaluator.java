package app.anim.effect;

import android.animation.TypeEvaluator;

import com.talrevo.dst.view.ZMMySeekBar;

public class SeekBarEvaluator implements TypeEvaluator {
    public double value = 0;

    public SeekBarEvaluator(double endValue) {
        value = endValue;
    }

    public Object evaluate(float fraction, Object startValue, Object endValue) {
        double target = value;
        int progress = (int) (target * fraction);
        ZMMySeekBar seekBar = (ZMMySeekBar) endValue;
        seekBar.setProgress(progress);
        return startValue;
    }
}
