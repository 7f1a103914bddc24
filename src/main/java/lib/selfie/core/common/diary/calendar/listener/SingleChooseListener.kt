package lib.selfie.core.common.diary.calendar.listener

import android.view.View
import lib.selfie.core.common.diary.calendar.bean.CalendarDay

/**
 * Hears the day chosen on a month page.
 */
fun interface SingleChooseListener {
    fun onDaySelected(view: View, date: CalendarDay)
}
