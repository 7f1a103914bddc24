/*
 * Serves both confirmation steps on the shared confirm layout, with type choosing the text. Sure
 * closes the dialog and then calls onClickAgree; cancel only closes it.
 */
package com.rs.camera.oneself.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.rs.camera.oneself.R

/**
 * 注销账号确认框：type 0 为第一次确认，type 1 为再次确认。
 */
class RSYJDeleteDialog(context: Context, private val type: Int) : Dialog(context) {

    interface OnClickListen {
        fun onClickAgree()
    }

    private var listen: OnClickListen? = null

    /**
     * Replaces any earlier listener. Without one, sure only closes the dialog.
     */
    fun setSurekListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_settings_confirm)
        findViewById<TextView>(R.id.tv_dialog_title).setText(R.string.settings_delete_account)
        // Any type other than 0 shows the second-step text.
        findViewById<TextView>(R.id.tv_dialog_content).setText(
            if (type == 0) R.string.settings_delete_first else R.string.settings_delete_second
        )
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            dismiss()
            listen?.onClickAgree()
        }
    }
}
