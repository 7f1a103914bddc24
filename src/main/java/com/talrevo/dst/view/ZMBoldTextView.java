package com.talrevo.dst.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView drawn in bold, for the numbers of the dst screens. */
public class ZMBoldTextView extends TextView {

    public ZMBoldTextView(Context context) {
        this(context, null);
    }

    public ZMBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
