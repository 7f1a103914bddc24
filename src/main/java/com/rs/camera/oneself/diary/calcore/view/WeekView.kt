/*
 * Draws one row of seven weekday labels, each centred in an equal seventh of the view's width. The
 * constructor reads the styled attributes first and only then builds the paint, because the paint
 * takes textColor from those attributes. When width or height is AT_MOST, that dimension falls
 * back to 360 dp wide or 40 dp high.
 */
package com.rs.camera.oneself.diary.calcore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.talrevo.base.ybuts.SizeUtils
import com.rs.camera.oneself.R
import lib.selfie.core.common.diary.calendar.utils.DateUtil2

class WeekView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val weekLabels = arrayOf("日", "一", "二", "三", "四", "五", "六")
    private var textSize = 12
    private var textColor = Color.parseColor("#383838")
    lateinit var paint: Paint

    init {
        readAttributes(attrs)
        initPaint()
        // 设置背景色
        setBackgroundColor(Color.parseColor("#F5F5F5"))
    }

    /**
     * Example: a width of 700 gives 100 px columns, so a 30 px-wide label in column 2 starts at
     * 200 + (100 - 30) / 2 = 235. The baseline is the mid-height minus half of ascent plus
     * descent, which centres the glyphs vertically because ascent is negative.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewWidth = width
        val viewHeight = height
        val labelWidth = viewWidth / 7
        for (i in weekLabels.indices) {
            val label = weekLabels[i]
            val x = i * labelWidth + (labelWidth - paint.measureText(label).toInt()) / 2
            val y = (viewHeight / 2 - (paint.ascent() + paint.descent()) / 2).toInt()
            canvas.drawText(label, x.toFloat(), y.toFloat(), paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (heightMode == MeasureSpec.AT_MOST) {
            height = DateUtil2.dpToPx(context, 40)
        }
        setMeasuredDimension(
            if (widthMode == MeasureSpec.AT_MOST) DateUtil2.dpToPx(context, 360) else width,
            height
        )
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // 获取属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeekView)
        val attrCount = typedArray.indexCount
        var customWeek: String? = null
        for (index in 0 until attrCount) {
            // Index 1 fills textSize, index 0 fills textColor and index 2 fills the custom label
            // string.
            when (typedArray.getIndex(index)) {
                1 -> textSize =
                    typedArray.getInteger(1, textSize)

                0 -> textColor =
                    typedArray.getColor(0, textColor)

                2 -> customWeek =
                    typedArray.getString(2)
            }
        }
        typedArray.recycle()

        // 是否自定义星期
        if (!TextUtils.isEmpty(customWeek)) {
            // The labels are replaced only when the string splits on '.' into exactly seven parts.
            // Any other count returns early and keeps the default labels.
            val weekArray = customWeek?.split(".")?.toTypedArray() ?: emptyArray()
            if (weekArray.size != 7) {
                return
            }
            System.arraycopy(weekArray, 0, weekLabels, 0, 7)
        }

        // sp -> px
        textSize = DateUtil2.spToPx(context, textSize)
    }

    fun initPaint() {
        paint = Paint().apply {
            color = textColor
            isAntiAlias = true
            // The paint uses a fixed text size of 13 dp from SizeUtils.
            textSize = SizeUtils.dp2px(13f).toFloat()
        }
    }
}
