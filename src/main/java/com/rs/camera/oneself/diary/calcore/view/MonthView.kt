/*
 * Shows one month of a calendar as a grid of day cells, seven to a row. populateDays turns a list
 * of CalendarDay values into children, one per entry and in list order. Type 0 and type 2 entries
 * become empty placeholder views; every other entry becomes an inflated cell with a day number and
 * a diary mark. onMeasure gives every child the same square size, and onLayout places child i by
 * column i % 7 and row i / 7. Taps go to onDayClick, which moves the selected style and talks to
 * the parent CalendarView; attrsBean must be set before populateDays or any tap, since both
 * dereference it with !!.
 */
package com.rs.camera.oneself.diary.calcore.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.rs.camera.oneself.R
import com.rs.camera.oneself.global.MApplication
import com.rs.camera.oneself.util.DateUtils
import app.diary.picker.DiaryStore
import app.diary.picker.DiaryBean
import lib.selfie.core.common.diary.calendar.bean.CalendarAttrs
import lib.selfie.core.common.diary.calendar.bean.CalendarDay
import lib.selfie.core.common.diary.calendar.listener.SingleChooseListener
import lib.selfie.core.common.diary.calendar.utils.DateUtil2

class MonthView @JvmOverloads constructor(
    private val mContext: Context, attrs: AttributeSet? = null
) : ViewGroup(mContext, attrs, 0) {

    init {
        // 设置背景色
        setBackgroundColor(Color.WHITE)
    }

    var attrsBean: CalendarAttrs? = null
    /**
     * The cell currently drawn as selected, and its mark view below. populateDays sets them for
     * the preselected date, onDayClick replaces them, and updateMarkVisibility reads the mark
     * view.
     */
    var selectedView: View? = null
    var selectedTextView: TextView? = null
    /**
     * Counts of placeholder cells before and after the month's days, reset and recounted on each
     * populateDays call.
     */
    private var leadingCount = 0
    private var trailingCount = 0

    private val markedDays: MutableSet<Int> = HashSet()

    /**
     * Every child is assumed to have the first child's size, which onMeasure ensures. Each column
     * gets a slot of one cell plus two gaps, with the cell centred in it. Example: width 1080 and
     * 100 px cells give a gap of (1080 - 700) / 14 = 27, so column 0 spans 27..127 and column 6
     * spans 951..1051.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }

        val firstChild = getChildAt(0)
        val childWidth = firstChild.measuredWidth
        val childHeight = firstChild.measuredHeight
        // 计算间隔
        val spaceWidth = (measuredWidth - childWidth * 7) / 14
        // 5行显示时加行间隔，其余不加
        val spaceHeight = if (childCount == 35) childHeight / 5 else 0

        for (childIndex in 0 until childCount) {
            val childView = getChildAt(childIndex)
            val childLeft: Int = spaceWidth * (childIndex % 7 * 2 + 1) + childWidth * (childIndex % 7)
            val childTop: Int = childIndex / 7 * (childHeight + spaceHeight)
            val childRight = childLeft + childWidth
            val childBottom = childTop + childHeight
            childView.layout(childLeft, childTop, childRight, childBottom)
        }
    }

    /**
     * Every child is forced to an exact square whose side is the smaller of one sixth of the
     * height and one seventh of the width, so six rows and seven columns fit. Example: 1080 x 600
     * gives min(100, 154) = 100 px cells.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val childSize = width / 7
        setMeasuredDimension(width, height)

        val childWSize = MeasureSpec.makeMeasureSpec(if (height / 6 <= childSize) height / 6 else childSize, MeasureSpec.EXACTLY)
        val childHSize = MeasureSpec.makeMeasureSpec(if (height / 6 <= childSize) height / 6 else childSize, MeasureSpec.EXACTLY)
        for (childIndex in 0 until childCount) {
            val childView = getChildAt(childIndex)
            childView.measure(childWSize, childHSize)
        }
    }

    /**
     * Only the tv_day_number view is restyled. Mode 0 restores no background and the normal
     * colour, and mode 1 applies the selected background and colour; any other mode leaves the
     * cell as it is.
     */
    fun applyDayStyle(dayLayout: View, mode: Int, year: Int, month: Int, day: Int) {
        val dayNumView = dayLayout.findViewById<TextView>(R.id.tv_day_number)
        when (mode) {
            0 -> {
                dayNumView.setBackgroundResource(0)
                dayNumView.setTextColor(attrsBean!!.normalTextColor)
            }

            1 -> {
                dayNumView.setBackgroundResource(R.drawable.shape_date_view_selected)
                dayNumView.setTextColor(attrsBean!!.selectedTextColor)
            }
        }
    }

    /**
     * Does nothing when no cell is selected. The key is the first two values from
     * DateUtil2.dateFromIndex followed by the month argument, and it must equal a diary's imageIds
     * element by element. Each call reloads all diaries from DiaryStore.
     */
    fun updateMarkVisibility(day: Int, month: Int, visible: Boolean) {
        val date = DateUtil2.dateFromIndex(day, 1900, 1)
        if (selectedTextView != null) {
            val key = intArrayOf(date[0], date[1], month)
            val list: MutableList<DiaryBean> = mutableListOf()
            for (bean in DiaryStore.loadDiaries()) {
                if (bean.imageIds.contentEquals(key)) {
                    list.add(bean)
                }
            }
            if (list.isEmpty()) {
                selectedTextView!!.visibility = INVISIBLE
            } else {
                selectedTextView!!.visibility = VISIBLE
            }
        }
    }

    /**
     * Each child is added at its CalendarDay's index, so the column and row math in onLayout
     * follows the list order.
     */
    fun populateDays(dateList: List<CalendarDay>, year: Int) {
        if (childCount > 0) {
            removeAllViews()
        }

        leadingCount = 0
        trailingCount = 0
        markedDays.clear()

        var monthChild: View?
        var markView: TextView?
        var flag = false
        for (i in dateList.indices) {
            val calendarDay = dateList[i]
            when {
                calendarDay.getType() == 0 -> {
                    leadingCount++
                    addView(View(mContext), i)
                }

                calendarDay.getType() != 2 -> {
                    monthChild = LayoutInflater.from(mContext).inflate(R.layout.month_layout_diary, null)
                    val dayView = monthChild.findViewById(R.id.tv_day_number) as TextView
                    dayView.text = calendarDay.getYmd()[2].toString()
                    markView = monthChild.findViewById<View?>(R.id.tv_day_mark) as TextView
                    // The mark shows when at least one stored diary has imageIds equal to this
                    // day's ymd array.
                    var filter: MutableList<DiaryBean> = mutableListOf()
                    for (bean in DiaryStore.loadDiaries()) {
                        if (bean.imageIds.contentEquals(calendarDay.getYmd())) {
                            filter.add(bean)
                        }
                    }
                    if (filter.isNotEmpty()) {
                        markView.visibility = VISIBLE
                    }
                    val ymd = calendarDay.getYmd()
                    if (calendarDay.getType() == 1) {
                        // The tag holds the day of month, or -1 once the day falls outside the
                        // min/max range.
                        monthChild.tag = ymd[2]
                        val maxDate = attrsBean!!.maxDate
                        // Out-of-range days keep the disabled colour and skip the selection check
                        // and the click listener.
                        if (maxDate != null && DateUtil2.toMillis(maxDate!!) < DateUtil2.toMillis(ymd!!)) {
                            dayView.setTextColor(attrsBean!!.disabledColor)
                            monthChild.tag = -1
                            addView(monthChild, i)
                            continue
                        } else if (attrsBean!!.minDate != null && DateUtil2.toMillis(attrsBean!!.minDate!!) > DateUtil2.toMillis(ymd)) {
                            dayView.setTextColor(attrsBean!!.disabledColor)
                            monthChild.tag = -1
                            addView(monthChild, i)
                            continue
                        }
                    }
                    if (attrsBean!!.mode == 0) {
                        val selectedDate = attrsBean!!.selectedDate
                        // The preselected date is highlighted only on a type-1 day whose three ymd
                        // values all match selectedDate.
                        if (selectedDate != null && !flag && calendarDay.getType() == 1) {
                            if (selectedDate[0] == ymd!![0] && selectedDate[1] == ymd!![1] && selectedDate[2] == ymd!![2]) {
                                selectedView = monthChild
                                selectedTextView = monthChild.findViewById<View?>(R.id.tv_day_mark) as TextView
                                applyDayStyle(monthChild, 1, selectedDate[0], selectedDate[1], selectedDate[2])
                                flag = true
                            }
                        }
                    }

                    val finalMonthChild = monthChild
                    monthChild.setOnClickListener {
                        onDayClick(
                            calendarDay, this,
                            finalMonthChild
                        )
                    }
                    addView(monthChild, i)
                }

                else -> {
                    trailingCount++
                    addView(View(mContext), i)
                }
            }
        }

        requestLayout()
    }

    companion object {
        /**
         * Requires monthView's direct parent to be a CalendarView, or the cast throws. For type-1
         * days, a date later than now is refused with a toast. Otherwise, in mode 0, the old
         * selection is restyled plain, the tapped cell takes the selected style and becomes
         * selectedView, and the listener is told. Type 0 and type 2 switch to the previous or next
         * month and also notify the listener.
         */
        fun onDayClick(
            calendarDay: CalendarDay,
            monthView: MonthView,
            view: View
        ) {
            val ymd = calendarDay.getYmd()
            val lastClickDay = ymd[2]
            val calendarView: CalendarView = monthView.parent as CalendarView
            val singleChooseListener: SingleChooseListener? = calendarView.singleChooseListener
            if (calendarDay.getType() == 1) {
                if (DateUtils.getTime(ymd[0], ymd[1], ymd[2]).time > DateUtils.getCurrentTime().time) {
                    Toast.makeText(
                        MApplication.appContext,
                        "大于当前时间不可点击",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                if (monthView.attrsBean!!.mode == 0) {
                    calendarView.lastClickDay = lastClickDay
                    val lastSelectedView = monthView.selectedView
                    if (lastSelectedView != null) {
                        monthView.applyDayStyle(lastSelectedView, 0, ymd[0], ymd[1], ymd[2])
                    }
                    view?.let {
                        monthView.applyDayStyle(it, 1, ymd[0], ymd[1], ymd[2])
                    }
                    monthView.selectedView = view
                    monthView.selectedTextView =
                        view.findViewById<View?>(R.id.tv_day_mark) as TextView
                    singleChooseListener?.onDaySelected(view, calendarDay)
                }
            } else if (calendarDay.getType() == 0) {
                // lastClickDay is recorded here only when attrsBean allows unselecting.
                if (monthView.attrsBean!!.isAllowUnselect()) {
                    calendarView.lastClickDay = lastClickDay
                }
                calendarView.showPreviousMonth()
                singleChooseListener?.onDaySelected(view, calendarDay)
            } else if (calendarDay.getType() == 2) {
                if (monthView.attrsBean!!.isAllowUnselect()) {
                    calendarView.lastClickDay = lastClickDay
                }
                calendarView.showNextMonth()
                singleChooseListener?.onDaySelected(view, calendarDay)
            }
        }
    }
}
