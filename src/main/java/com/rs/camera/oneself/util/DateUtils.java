/*
 * Builds a Date at local midnight for a given calendar day, and returns the current moment.
 */
package com.rs.camera.oneself.util;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
    private DateUtils() {
    }

    /** The start of the day; month counts from 1. */
    public static Date getTime(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() removes the time of day that getInstance set to now. The result is midnight, and
        // month 1 maps to Calendar's 0.
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    public static Date getCurrentTime() {
        return new Date();
    }
}
