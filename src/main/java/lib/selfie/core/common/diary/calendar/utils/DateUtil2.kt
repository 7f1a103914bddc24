package lib.selfie.core.common.diary.calendar.utils

import android.content.Context
import android.util.TypedValue
import java.util.Calendar

/**
 * Date and size helpers of the calendar. Dates are {year, month, day} with months from 1.
 */
object DateUtil2 {

    /** {year, month} of the month [index] months after [startYear].[startMonth]. */
    fun dateFromIndex(index: Int, startYear: Int, startMonth: Int): IntArray {
        val months = startYear * 12 + startMonth - 1 + index
        return intArrayOf(months / 12, months % 12 + 1)
    }

    fun toMillis(ymd: IntArray): Long {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(ymd[0], ymd[1] - 1, ymd[2])
        return calendar.timeInMillis
    }

    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    fun spToPx(context: Context, sp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics).toInt()
}
