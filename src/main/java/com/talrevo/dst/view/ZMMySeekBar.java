package com.talrevo.dst.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The speed gauge of the optimize screen; SeekBarEvaluator moves it through setProgress. */
public class ZMMySeekBar extends SeekBar {

    public ZMMySeekBar(Context context) {
        this(context, null);
    }

    public ZMMySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
