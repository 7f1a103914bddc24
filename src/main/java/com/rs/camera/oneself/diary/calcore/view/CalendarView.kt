package com.rs.camera.oneself.diary.calcore.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import lib.selfie.core.common.diary.calendar.bean.CalendarAttrs
import lib.selfie.core.common.diary.calendar.bean.CalendarDay
import lib.selfie.core.common.diary.calendar.listener.SingleChooseListener
import lib.selfie.core.common.diary.calendar.utils.DateUtil2
import java.util.Calendar

/**
 * A month calendar: one MonthView showing the page [position] months after January 1900, paged
 * month by month, with one chosen day.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val calendarAttrs = CalendarAttrs()
    private val monthView = MonthView(context)
    private var position = 0
    private var pagerChangeListener: ((Int, IntArray) -> Unit)? = null

    var singleChooseListener: SingleChooseListener? = null

    /** Day of the month last chosen on the page shown; it becomes the selected date. */
    var lastClickDay = 0
        set(value) {
            field = value
            val ym = DateUtil2.dateFromIndex(position, 1900, 1)
            calendarAttrs.selectedDate = intArrayOf(ym[0], ym[1], value)
        }

    init {
        monthView.attrsBean = calendarAttrs
        addView(monthView)
    }

    /** The month to show, as "year.month". */
    fun setCurrentMonth(ym: String) {
        val parts = ym.split(".")
        position = (parts[0].toInt() - 1900) * 12 + parts[1].toInt() - 1
    }

    /** The chosen day, as "year.month.day". */
    fun setSelectedDate(ymd: String) {
        calendarAttrs.selectedDate = ymd.split(".").map { it.toInt() }.toIntArray()
    }

    fun setOnSingleChooseListener(listener: SingleChooseListener) {
        singleChooseListener = listener
    }

    fun setOnPagerChangeListener(listener: (Int, IntArray) -> Unit) {
        pagerChangeListener = listener
    }

    fun render() {
        val ym = DateUtil2.dateFromIndex(position, 1900, 1)
        monthView.populateDays(monthDays(ym[0], ym[1]), ym[0])
    }

    fun refresh() = render()

    fun showPreviousMonth() = turnTo(position - 1)

    fun showNextMonth() = turnTo(position + 1)

    private fun turnTo(newPosition: Int) {
        position = newPosition
        render()
        pagerChangeListener?.invoke(position, DateUtil2.dateFromIndex(position, 1900, 1))
    }

    /** Whole weeks from Sunday: the month's days, led and trailed by its neighbours' (5 or 6 rows). */
    private fun monthDays(year: Int, month: Int): List<CalendarDay> {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        val leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val cells = if (leading + count <= 35) 35 else 42
        calendar.add(Calendar.DAY_OF_MONTH, -leading)
        return (0 until cells).map { i ->
            val type = if (i < leading) 0 else if (i < leading + count) 1 else 2
            val ymd = intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            CalendarDay(type, ymd)
        }
    }
}
