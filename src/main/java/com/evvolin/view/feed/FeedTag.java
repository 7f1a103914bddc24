/*
 * Builds the feed ad's foot row in code: a source label that takes all spare width, then a close
 * mark at the end. setSource rewrites the label as the mark plus the source. setClickListener
 * wires only the close mark.
 */
package com.evvolin.view.feed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The feed ad's foot line: the "广告" mark, the source, and the close button.
 */
public class FeedTag extends LinearLayout {
    public TextView sourceView;
    public TextView closeView;

    public FeedTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        sourceView = new TextView(context);
        sourceView.setTextColor(Color.DKGRAY);
        sourceView.setTextSize(12);
        sourceView.setText("广告");
        // Width 0 with weight 1 makes the label fill the row, which pushes the close mark to the
        // right edge.
        addView(sourceView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeView = new TextView(context);
        closeView.setTextColor(Color.DKGRAY);
        closeView.setTextSize(16);
        closeView.setText("×");
        closeView.setContentDescription("close");
        addView(closeView);
    }

    public void setClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setSource(String source) {
        sourceView.setText("广告 · " + source);
    }
}
