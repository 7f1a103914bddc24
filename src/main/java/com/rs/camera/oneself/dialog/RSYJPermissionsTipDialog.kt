package com.rs.camera.oneself.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.rs.camera.oneself.R

/**
 * Asks the user to grant a permission the screen needs: type 1 the camera, 2 the storage, 3 both.
 * With an OnSelectQuitListener, the OK button closes the dialog and calls sure(); with a
 * DialogOnListener the three buttons are handed on and the caller closes it.
 */
class RSYJPermissionsTipDialog(context: Context, private val type: Int) : BaseDialog(context) {
    interface OnSelectQuitListener {
        fun sure()
    }

    interface DialogOnListener {
        fun onUserMayAgree()
        fun onCloseDialog()
        fun onUserCancelAgree()
    }

    private var quitListener: OnSelectQuitListener? = null
    private var dialogListener: DialogOnListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        quitListener = listener
        dialogListener = null
    }

    fun setOnSelectButtonListener(listener: DialogOnListener) {
        dialogListener = listener
        quitListener = null
    }

    override fun getContentViewId(): Int = R.layout.dialog_core_tip

    override fun init() {
        findViewById<TextView>(R.id.tv_tip_title).setText(R.string.core_permission_tip_title)
        findViewById<TextView>(R.id.tv_tip_message).setText(when (type) {
            1 -> R.string.core_permission_tip_camera
            2 -> R.string.core_permission_tip_storage
            else -> R.string.core_permission_tip_camera_storage
        })
        findViewById<TextView>(R.id.tv_tip_sure).setText(R.string.core_permission_tip_sure)
        findViewById<TextView>(R.id.tv_tip_sure).setOnClickListener {
            dialogListener?.onUserMayAgree()
            quitListener?.let {
                dismiss()
                it.sure()
            }
        }
        findViewById<TextView>(R.id.tv_tip_cancel).setOnClickListener {
            dialogListener?.onUserCancelAgree() ?: dismiss()
        }
        findViewById<android.view.View>(R.id.tip_close).setOnClickListener {
            dialogListener?.onCloseDialog() ?: dismiss()
        }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f
}
