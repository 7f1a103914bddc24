/*
 * Builds its window from the subclass hooks in onCreate, then calls init so findViewById works
 * there. show starts the enter animation on the decor view once the window is visible. dismiss
 * plays the exit animation first and closes only when it ends.
 */
package com.rs.camera.oneself.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog with a layout of its own (getContentViewId), as wide as the screen times
 * setWidthScale, that plays setEnterAnim on show and setExitAnim before it closes (null: none).
 */
abstract class BaseDialog(context: Context) : Dialog(context) {
    abstract fun getContentViewId(): Int
    abstract fun init()
    abstract fun setEnterAnim(): AnimatorSet?
    abstract fun setExitAnim(): AnimatorSet?
    abstract fun setWidthScale(): Float

    private var closing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before content is added; requesting a window feature afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Width is the screen width times the scale, e.g. 1080 px × 0.8 = 864 px; the height wraps
        // the content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        init()
    }

    override fun show() {
        super.show()
        setEnterAnim()?.apply {
            setTarget(window?.decorView)
            start()
        }
    }

    override fun dismiss() {
        val exit = setExitAnim()
        // Without an exit animation, or on a second dismiss while one is already playing, the
        // dialog closes at once.
        if (exit == null || closing || !isShowing) {
            super.dismiss()
            return
        }
        closing = true
        exit.setTarget(window?.decorView)
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                closing = false
                super@BaseDialog.dismiss()
            }
        })
        exit.start()
    }
}
