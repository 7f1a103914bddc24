/*
 * Presents a bottom-anchored, full-width panel with close, edit and delete icons for one diary.
 * onCreate sets the layout and makes the dialog cancelable by back press or outside touch. It then
 * positions the window and binds the icons. Edit and delete notify the Listener before dismissing,
 * while close only dismisses.
 */
package app.diary.picker

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.rs.camera.oneself.R

class DiaryActionDialog(activity: Activity) : Dialog(activity, R.style.DiaryActionDialogTheme) {

    private var listener: Listener? = null

    interface Listener {
        fun onEdit()
        fun onDelete()
    }

    /**
     * Accepts null, which detaches any earlier listener. After that, edit and delete only dismiss
     * the dialog.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_diary_action)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        window!!.attributes.also {
            it.gravity = Gravity.BOTTOM
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Must run after setContentView, because the icons are looked up in that layout.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this::onCloseClick)
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener(this::onEditClick)
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener(this::onDeleteClick)
    }

    private fun onDeleteClick(view: View) {
        listener?.onDelete()
        dismiss()
    }

    private fun onEditClick(view: View) {
        listener?.onEdit()
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
