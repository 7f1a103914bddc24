/*
 * A BaseDialog on the shared tip layout, 80% of the screen wide, with no animations. noAd decides
 * its texts, and its cancel button is reused as the try button. Each of the two buttons closes the
 * dialog before calling the listener; the close icon calls neither.
 */
package com.rs.camera.oneself.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.TextView
import com.rs.camera.oneself.R

/**
 * Unlocks an effect for today: sure() unlocks it (by a video ad unless noAd), tryIt() uses the one
 * free try, offered only while canTry.
 */
class RSYJUseSpecialEffectDialog(
    context: Context,
    private val index: Int,
    private val noAd: Boolean,
    private val canTry: Boolean
) : BaseDialog(context) {
    interface OnSelectQuitListener {
        fun sure()
        fun tryIt()
    }

    private var listener: OnSelectQuitListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun getContentViewId(): Int = R.layout.dialog_core_tip

    override fun init() {
        findViewById<TextView>(R.id.tv_tip_title).setText(R.string.core_effect_title)
        findViewById<TextView>(R.id.tv_tip_message).setText(
            if (noAd) R.string.core_effect_message else R.string.core_effect_message_video)
        findViewById<TextView>(R.id.tv_tip_sure).setText(
            if (noAd) R.string.core_effect_unlock else R.string.core_effect_unlock_video)
        findViewById<TextView>(R.id.tv_tip_sure).setOnClickListener {
            dismiss()
            listener?.sure()
        }
        val tryView = findViewById<TextView>(R.id.tv_tip_cancel)
        tryView.setText(R.string.core_effect_try)
        // With canTry false the button is GONE, so tryIt() cannot be reached from this dialog.
        tryView.visibility = if (canTry) View.VISIBLE else View.GONE
        tryView.setOnClickListener {
            dismiss()
            listener?.tryIt()
        }
        // Closes without any callback, so the caller cannot tell this apart from back.
        findViewById<View>(R.id.tip_close).setOnClickListener { dismiss() }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f
}
