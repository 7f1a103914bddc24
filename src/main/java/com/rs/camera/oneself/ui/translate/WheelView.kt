/*
 * Lays out labels as fixed-height rows inside a ScrollView whose height is forced to three rows,
 * so row i sits in the middle when the scroll offset is i - 1 rows. A choice comes from a tap, or
 * from a settle check that runs 100 ms after scrolling stops. Both paths go through select, which
 * scrolls, recolours the rows and notifies the listener.
 */
package com.rs.camera.oneself.ui.translate

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * A vertical wheel of labels, three rows high, the middle row being the choice. Scrolling stops
 * on a row; tapping a row scrolls to it. Either way the listener gets the row's index.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    open class OnWheelViewListener {
        open fun onSelected(selectedIndex: Int, item: String?) {
        }
    }

    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val rowHeight = (40 * resources.displayMetrics.density).toInt()
    private var items: List<TranslationBean> = emptyList()
    private var listener: OnWheelViewListener? = null
    /**
     * Starts at 1 because, at scroll offset zero, the middle slot holds row 1. setItems selects it
     * again.
     */
    var selectedIndex = 1
        private set

    init {
        isVerticalScrollBarEnabled = false
        addView(rows)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * 3, MeasureSpec.EXACTLY))
    }

    fun setItems(list: List<TranslationBean>) {
        items = list
        rows.removeAllViews()
        list.forEachIndexed { index, bean ->
            rows.addView(TextView(context).apply {
                text = bean.content
                gravity = Gravity.CENTER
                setTextColor(Color.DKGRAY)
                // Rows with an empty lable cannot be chosen by tapping.
                setOnClickListener { if (bean.lable.isNotEmpty()) select(index) }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight))
        }
        // Row 1 is chosen after each new list. With fewer than two items nothing is selected and
        // no callback fires.
        select(1)
    }

    fun setOnWheelViewListener(listener: OnWheelViewListener) {
        this.listener = listener
    }

    private fun select(index: Int) {
        if (index !in items.indices) return
        selectedIndex = index
        // An offset of index - 1 rows puts the chosen row in the middle: with 40-pixel rows, index
        // 3 scrolls to 80. For index 0 the offset is negative and the scroll stays at the top.
        smoothScrollTo(0, (index - 1) * rowHeight)
        for (i in 0 until rows.childCount) {
            (rows.getChildAt(i) as TextView).setTextColor(if (i == index) Color.BLACK else Color.GRAY)
        }
        listener?.onSelected(index, items[index].content)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Each scroll step resets the timer, so the settle check runs only after movement has
        // paused for 100 ms.
        removeCallbacks(settle)
        postDelayed(settle, 100)
    }

    private val settle = Runnable {
        // Rounds the offset to the nearest row and adds one for the middle slot: with 40-pixel
        // rows, scrollY 95 gives (95 + 20) / 40 + 1 = 3.
        val index = (scrollY + rowHeight / 2) / rowHeight + 1
        // Scrolling can never reach the first or last item. Skipping the current index keeps
        // select's own smooth scroll from notifying the listener a second time.
        if (index != selectedIndex && index in 1 until items.size - 1) select(index)
    }
}
