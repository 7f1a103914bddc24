/*
 * Once inflation ends, it finds RadioButtons at any depth of its child layouts and gives each one
 * the same listener. The listener keeps a single checked id in mCheckedId. When a button turns on,
 * the listener unchecks the remembered button, stores the new id and notifies the group's
 * listener. mChanging suppresses the nested event that this unchecking fires.
 */
package com.rs.camera.oneself.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit in nested rows: checking one unchecks the one checked
 * before, and the listener hears of the newly checked id.
 */
public class MultiLineRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiLineRadioGroup group, int checkedId);
    }

    /**
     * -1 means no button is checked. Otherwise it holds the id of the button turned on last.
     */
    private int mCheckedId = -1;
    private boolean mChanging;
    private OnCheckedChangeListener mListener;

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Buttons added after inflation get no listener, since only this call walks the children.
        bindButtons(this);
    }

    private void bindButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(this::onButtonChecked);
                if (((RadioButton) child).isChecked()) {
                    // When the layout marks several buttons checked, the last one visited becomes
                    // mCheckedId.
                    mCheckedId = child.getId();
                }
            } else if (child instanceof ViewGroup) {
                bindButtons((ViewGroup) child);
            }
        }
    }

    private void onButtonChecked(CompoundButton button, boolean isChecked) {
        // Events for a button turning off are ignored, and so are events fired while this method
        // unchecks the previous button.
        if (!isChecked || mChanging) {
            return;
        }
        mChanging = true;
        // Example: with A (id 5) checked, tapping B (id 7) unchecks A, and A's off event returns
        // early. mCheckedId then becomes 7 and the listener gets 7. Tapping A while it is already
        // on fires no change.
        if (mCheckedId != -1 && mCheckedId != button.getId()) {
            // findViewById searches the whole subtree, so buttons in nested rows are found.
            View last = findViewById(mCheckedId);
            if (last instanceof RadioButton) {
                ((RadioButton) last).setChecked(false);
            }
        }
        mChanging = false;
        mCheckedId = button.getId();
        if (mListener != null) {
            mListener.onCheckedChanged(this, mCheckedId);
        }
    }

    public int getMCheckedId() {
        return mCheckedId;
    }

    /**
     * Changes only the remembered id. No button is checked or unchecked and the listener isn't
     * called. The next check then unchecks the button with this id.
     */
    public void setMCheckedId(int checkedId) {
        mCheckedId = checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }
}
