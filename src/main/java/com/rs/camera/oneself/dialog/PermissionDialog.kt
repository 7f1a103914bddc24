/*
 * A BaseDialog pinned to the top of the screen, 90% of its width, with no animations. It shows
 * only a title and a message, and its buttons and close icon are hidden, so it offers nothing to
 * tap.
 */
package com.rs.camera.oneself.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.view.Gravity
import android.widget.TextView
import com.rs.camera.oneself.R

/** Tells, at the top of the screen, why the app asks for a permission: "0" the phone state, "1" the storage. */
class PermissionDialog(context: Context, private val type: String) : BaseDialog(context) {
    override fun getContentViewId(): Int = R.layout.dialog_core_tip

    override fun init() {
        window?.setGravity(Gravity.TOP)
        // Any type other than "0", not only "1", shows the storage texts.
        findViewById<TextView>(R.id.tv_tip_title).setText(
            if (type == "0") R.string.core_permission_phone_title else R.string.core_permission_storage_title)
        findViewById<TextView>(R.id.tv_tip_message).setText(
            if (type == "0") R.string.core_permission_phone_message else R.string.core_permission_storage_message)
        findViewById<View>(R.id.ll_tip_buttons).visibility = View.GONE
        findViewById<View>(R.id.tip_close).visibility = View.GONE
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.9f
}
