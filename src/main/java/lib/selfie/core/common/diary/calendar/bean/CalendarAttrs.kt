package lib.selfie.core.common.diary.calendar.bean

import android.graphics.Color

/**
 * How a month page draws and chooses days. Dates are {year, month, day}; mode 0 chooses one day.
 */
class CalendarAttrs {
    var normalTextColor = Color.parseColor("#383838")
    var selectedTextColor = Color.WHITE
    var disabledColor = Color.parseColor("#BBBBBB")
    var maxDate: IntArray? = null
    var minDate: IntArray? = null
    var selectedDate: IntArray? = null
    var mode = 0
    var allowUnselect = false

    fun isAllowUnselect() = allowUnselect
}
