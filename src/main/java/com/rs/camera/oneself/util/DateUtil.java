/*
 * Parses a date string with a caller-given pattern in the device locale, and checks whether a date
 * falls on the current calendar day.
 */
package com.rs.camera.oneself.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private DateUtil() {
    }

    public static Date strToDate(String str, String format) {
        try {
            // A new formatter is built on every call because SimpleDateFormat keeps state while
            // parsing. Text that doesn't match the pattern gives null.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // Year and day-of-year are compared in the default time zone. So 23:59 yesterday and 00:01
        // today count as different days, even though they are minutes apart.
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
