// Stand-in for PickerView's time-selection callback (the library is not served); see README, stubs/.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
