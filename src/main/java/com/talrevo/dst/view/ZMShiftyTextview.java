package com.talrevo.dst.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.effect.ripple.ShiftyUpdateListener;

/**
 * A number that counts up from zero to its value, between a prefix and a suffix.
 * ShiftyUpdateListener writes each step.
 */
public class ZMShiftyTextview extends TextView {
    public String prefix = "";
    public String suffix = "";
    private int scale;

    public ZMShiftyTextview(Context context) {
        this(context, null);
    }

    public ZMShiftyTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts up to the number that the view holds when it is shown. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BigDecimal value;
        try {
            value = new BigDecimal(getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        scale = Math.max(value.scale(), 0);
        ValueAnimator animator = ValueAnimator.ofObject((fraction, start, end) ->
                ((BigDecimal) start).add(((BigDecimal) end).subtract((BigDecimal) start)
                        .multiply(new BigDecimal(Float.toString(fraction)))), BigDecimal.ZERO, value);
        animator.addUpdateListener(new ShiftyUpdateListener(this));
        animator.setDuration(1000L);
        animator.start();
    }

    public String formatValue(BigDecimal value) {
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
