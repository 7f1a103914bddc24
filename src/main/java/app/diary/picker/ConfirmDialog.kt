/*
 * Asks the user to confirm with two buttons. tv_out calls the optional Listener's onConfirm and
 * then dismisses, while tv_cancel only dismisses.
 */
package app.diary.picker

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.rs.camera.oneself.R
import com.rs.camera.oneself.dialog.BaseDialog

class ConfirmDialog(activity: Activity) : BaseDialog(activity) {
    override fun getContentViewId(): Int {
        return R.layout.dialog_confirm
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return .8f
    }

    interface Listener {
        fun onConfirm()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this::onCancelClick)
        findViewById<TextView>(R.id.tv_out).setOnClickListener(this::onConfirmClick)
    }

    /**
     * The listener runs before dismiss, so it is called while the dialog is still showing. If
     * setListener was never called, confirming only closes the dialog.
     */
    private fun onConfirmClick(v: View) {
        listener?.onConfirm()
        dismiss()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }
}
