/*
 * Animates itself by redrawing. Each onDraw paints the line at a fraction of the height, advances
 * that fraction, and schedules the next frame while the view is visible.
 */
package com.rs.camera.oneself.ui.translate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The scanning overlay shown while a photo is being translated: a line sweeping down, and a tip.
 */
class AutoScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(61, 123, 247)
        strokeWidth = 4f
        textSize = 16 * resources.displayMetrics.density
        textAlign = Paint.Align.CENTER
    }
    private var text = ""
    private var position = 0f

    fun setText(text: String) {
        this.text = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height * position
        canvas.drawLine(0f, y, width.toFloat(), y, paint)
        if (text.isNotEmpty()) canvas.drawText(text, width / 2f, height / 2f, paint)
        // Moves 2% of the height per frame and wraps to the top after reaching the bottom. One
        // sweep takes about 50 frames, roughly 1.5 seconds at 30 ms each.
        position = if (position >= 1f) 0f else position + 0.02f
        // Once the view is hidden no frame is scheduled, so the sweep stops. Making it visible
        // again invalidates it and restarts the sweep.
        if (visibility == VISIBLE) postInvalidateDelayed(30)
    }
}
