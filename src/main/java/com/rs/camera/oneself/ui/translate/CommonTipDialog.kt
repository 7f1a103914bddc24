/*
 * Keeps the title and message in fields, so they can be set before the dialog's views exist.
 * onCreate applies them once the layout is inflated, and later setter calls update the views
 * directly.
 */
package com.rs.camera.oneself.ui.translate

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rs.camera.oneself.R

/**
 * A title, a message and confirm; cancel is shown unless [showCancel] is false.
 */
class CommonTipDialog(
    context: Context,
    private var title: String,
    private var type: String,
    private val showCancel: Boolean = true
) : Dialog(context) {

    interface OnClickListen {
        fun onClickConfrim()
    }

    private var listen: OnClickListen? = null

    fun setConfirmListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_tip)
        setTitle(title)
        setType(type)
        findViewById<TextView>(R.id.tv_tip_cancel).visibility = if (showCancel) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_tip_cancel).setOnClickListener { dismiss() }
        // The dialog is dismissed before the listener runs. With no listener set, confirm only
        // closes it.
        findViewById<TextView>(R.id.tv_tip_confirm).setOnClickListener {
            dismiss()
            listen?.onClickConfrim()
        }
    }

    fun setTitle(title: String) {
        this.title = title
        // Before onCreate the view lookup returns null, so an early call only stores the value. An
        // empty title hides the title view.
        findViewById<TextView>(R.id.tv_tip_title)?.let {
            it.text = title
            it.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun setType(type: String) {
        this.type = type
        // The type parameter is the message text shown in the body.
        findViewById<TextView>(R.id.tv_tip_content)?.text = type
    }
}
