// Stand-in for PickerView's TimePickerBuilder (the library is not served; the app calls its styling
// setters through the short member names below); see README, stubs/. It builds a plain date dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private String cancelText = "Cancel";
    private String submitText = "OK";
    private String title = "";
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute, second show; this stand-in shows the date. */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    /** Cancel button text. */
    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    /** Confirm button text. */
    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    /** Title text. */
    public TimePickerBuilder setTitleText(String text) {
        title = text;
        return this;
    }

    // Sizes, colours and flags of the library's own drawing, which this stand-in doesn't do.
    public TimePickerBuilder Й(int size) {
        return this;
    }

    public TimePickerBuilder Т(int size) {
        return this;
    }

    public TimePickerBuilder М(boolean flag) {
        return this;
    }

    public TimePickerBuilder Е(boolean flag) {
        return this;
    }

    public TimePickerBuilder Д(boolean flag) {
        return this;
    }

    public TimePickerBuilder Ё(boolean flag) {
        return this;
    }

    public TimePickerBuilder Р(int color) {
        return this;
    }

    public TimePickerBuilder С(int color) {
        return this;
    }

    public TimePickerBuilder О(int color) {
        return this;
    }

    public TimePickerBuilder З(int color) {
        return this;
    }

    public TimePickerBuilder Ж(int color) {
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** Column labels (year, month, day, ...); the date dialog has its own. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, title, cancelText, submitText, date, startDate, endDate);
    }
}
