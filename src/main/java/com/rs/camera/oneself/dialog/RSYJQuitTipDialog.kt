/*
 * A BaseDialog on the shared tip layout, 80% of the screen wide, with no animations. Sure closes
 * the dialog and calls sure(); cancel and the close icon only close it.
 */
package com.rs.camera.oneself.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.TextView
import com.rs.camera.oneself.R

/** Asks before leaving a result that is not saved: sure() leaves. */
class RSYJQuitTipDialog(context: Context) : BaseDialog(context) {
    interface OnSelectQuitListener {
        fun sure()
    }

    /**
     * Optional: without it, sure only closes the dialog.
     */
    private var listener: OnSelectQuitListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun getContentViewId(): Int = R.layout.dialog_core_tip

    override fun init() {
        findViewById<TextView>(R.id.tv_tip_title).setText(R.string.core_quit_title)
        findViewById<TextView>(R.id.tv_tip_message).setText(R.string.core_quit_message)
        // With no exit animation, BaseDialog closes at once, so the listener runs after the dialog
        // is gone.
        findViewById<TextView>(R.id.tv_tip_sure).setOnClickListener {
            dismiss()
            listener?.sure()
        }
        findViewById<TextView>(R.id.tv_tip_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tip_close).setOnClickListener { dismiss() }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f
}
