package app.diary.picker.calendar.utils

import java.util.Calendar

/**
 * Today's date for the diary calendar.
 */
object DateUtil2 {

    /** Today as {year, month, day}, months from 1. */
    fun today(): IntArray {
        val calendar = Calendar.getInstance()
        return intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }
}
