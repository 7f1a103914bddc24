/*
 * Shows a month calendar with the diary entries for the chosen day listed beneath it. Picking a
 * day stores its date array in selectedDate, then refreshDiaryList reloads every stored diary and
 * keeps those whose imageIds match. Paging between months only changes the title. Adding or
 * tapping an entry opens WriteDiaryActivity with this activity as its TextCallback, and
 * onTextInput reloads both the list and the calendar when it reports back.
 */
package com.rs.camera.oneself.diary

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.StatusBarUtil
import app.diary.picker.DiaryBean
import app.diary.picker.DiaryStore
import app.diary.picker.TextCallback
import app.diary.picker.calendar.utils.DateUtil2
import kotlinx.android.synthetic.main.activity_diary_calendar.*

class DiaryCalendarActivity : BaseActivity(), TextCallback {

    override fun setLayoutId(): Int = R.layout.activity_diary_calendar

    private var diaryList: List<DiaryBean>? = null

    private var adapter: DiaryListAdapter? = null

    // Starts on today; index 0 is the year, 1 the month and 2 the day, as the string formats below
    // use them.
    private var selectedDate: IntArray? = DateUtil2.today()

    override fun initD() {
        tv_solar.text = "${selectedDate!![0]}年${selectedDate!![1]}月"
        // The calendar takes dot-joined strings, "year.month" for the month and "year.month.day"
        // for the selection, and render() runs after both are set.
        calendarView.setCurrentMonth("${selectedDate!![0]}.${selectedDate!![1]}")
        calendarView.setSelectedDate("${selectedDate!![0]}.${selectedDate!![1]}.${selectedDate!![2]}")
        calendarView.render()
        refreshDiaryList()
        calendarView.setOnSingleChooseListener { view, date ->
            selectedDate = date.ymd
            this.refreshDiaryList()
        }
        // Paging changes only the title; selectedDate and the list stay on the last chosen day.
        calendarView.setOnPagerChangeListener { position, ym ->
            Log.e("position", position.toString())
            tv_solar.text = "${ym!![0]}年${ym[1]}月"
        }
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_calendar_top)
        StatusBarUtil.darkMode(this, true)
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))).setViewGroup(fl_a_container).setPreload(true).builder().load()
        }
        iv_back.setOnClickListener {
            finish()
        }
        RxUtils.doubleClick(iv_left, object : RxUtils.OnEvent {
            override fun onEventClick() {
                calendarView.showPreviousMonth()
            }
        })
        RxUtils.doubleClick(iv_right, object : RxUtils.OnEvent {
            override fun onEventClick() {
                calendarView.showNextMonth()
            }
        })
        RxUtils.doubleClick(iv_add, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Allows at most five entries per day: with five or more in diaryList, a toast is
                // shown and the editor is not opened. A null or empty list passes.
                if (diaryList.isNullOrEmpty().not() && diaryList!!.size >= 5) {
                    Toast.makeText(this@DiaryCalendarActivity, "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                    return
                }
                // The new bean carries selectedDate in imageIds, the field refreshDiaryList
                // filters on, so a saved entry lists under that day.
                WriteDiaryActivity.start(this@DiaryCalendarActivity, DiaryBean(imageIds = selectedDate), this@DiaryCalendarActivity)
            }
        })

        // Vertical scrolling is switched off, so the list does not scroll on its own.
        val layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rcv_diary.layoutManager = layoutManager
        adapter = DiaryListAdapter()
        rcv_diary.adapter = adapter
        adapter?.setOnItemClickListener { _, _, position ->
            WriteDiaryActivity.start(this@DiaryCalendarActivity, diaryList!![position], this@DiaryCalendarActivity)
        }
    }

    // The status value is unused; any callback reloads the day's entries and refreshes the
    // calendar.
    override fun onTextInput(status: String) {
        refreshDiaryList()
        calendarView.refresh()
    }


    private fun refreshDiaryList() {
        val allList = DiaryStore.loadDiaries()
        // contentEquals compares the arrays element by element, so an entry matches only when all
        // three numbers equal selectedDate.
        val findList = allList.filter {
            it.imageIds.contentEquals(selectedDate!!)
        }
        diaryList = findList
        // An empty result only hides the list, leaving the adapter's old items in place.
        if (findList.isNotEmpty()) {
            rcv_diary.visibility = View.VISIBLE
            adapter?.setNewInstance(findList.toMutableList())
        } else {
            rcv_diary.visibility = View.GONE
        }
    }
}
