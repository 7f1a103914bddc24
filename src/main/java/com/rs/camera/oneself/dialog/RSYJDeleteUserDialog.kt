/*
 * Uses the shared confirm layout with the revoke texts. Cancel only closes the dialog; sure closes
 * it and then calls onClickSure. Closing with back calls no listener.
 */
package com.rs.camera.oneself.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.rs.camera.oneself.R

/**
 * 撤销协议确认框。
 */
class RSYJDeleteUserDialog(context: Context) : Dialog(context) {

    interface OnClickListen {
        fun onClickSure()
    }

    /**
     * Optional: without it, sure only closes. A later setter call replaces it.
     */
    private var listen: OnClickListen? = null

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_settings_confirm)
        findViewById<TextView>(R.id.tv_dialog_title).setText(R.string.settings_revoke)
        findViewById<TextView>(R.id.tv_dialog_content).setText(R.string.settings_revoke_content)
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            dismiss()
            listen?.onClickSure()
        }
    }
}
