/*
 * Shows a permission notice with two buttons: a settings button that calls the listener's sure()
 * and then closes, and a cancel button that only closes.
 */
package com.rs.camera.oneself.ui.translate

import android.content.Context
import android.widget.TextView
import com.rs.camera.oneself.R
import com.rs.camera.oneself.dialog.BaseDialog

class ZmPermissionsTipDialogZm(context:Context):BaseDialog(context) {
    var listener: OnSelectQuitListener? = null
    var tcontext:Context?=context
    override fun getContentViewId(): Int {
        return R.layout.dialog_permissions_tip
    }
    override fun init() {
        findViewById<TextView>(R.id.bt_setting).setOnClickListener {
            // sure() runs before dismiss. When no listener is set, the dialog only closes.
            listener?.sure()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
    }

    override fun setEnterAnim(): Nothing? {
        return null;
    }

    override fun setExitAnim(): Nothing? {
        return null;
    }

    /**
     * Returns 0.8 as the width scale that BaseDialog asks for.
     */
    override fun setWidthScale(): Float {
        return 0.8f;
    }

    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: ZmPermissionsTipDialogZm.OnSelectQuitListener?) {
        this.listener = listener
    }
}
