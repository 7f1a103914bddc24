/*
 * Both buttons close the dialog first and then call the listener. type only chooses the message
 * and the cancel label.
 */
package com.rs.camera.oneself.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.rs.camera.oneself.R

/**
 * Asks whether to save the puzzle: type 0 when saving, type 1 when leaving (cancel then leaves
 * without saving).
 */
class PuzzleDialog(context: Context, private val type: Int) : Dialog(context) {

    interface OnClickListener {
        fun onClickAgree()
        fun onClickCancel()
    }

    private var listener: OnClickListener? = null

    fun setOnSureListener(listener: OnClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_puzzle)
        // Any type other than 0 takes the leave texts.
        findViewById<TextView>(R.id.tv_puzzle_message).setText(
            if (type == 0) R.string.puzzle_save_ask else R.string.puzzle_leave_ask
        )
        findViewById<TextView>(R.id.tv_puzzle_cancel).setText(
            if (type == 0) R.string.puzzle_cancel else R.string.puzzle_leave
        )
        findViewById<TextView>(R.id.tv_puzzle_cancel).setOnClickListener {
            dismiss()
            // onClickCancel fires only from this button. Closing with back calls neither callback.
            listener?.onClickCancel()
        }
        findViewById<TextView>(R.id.tv_puzzle_sure).setOnClickListener {
            dismiss()
            listener?.onClickAgree()
        }
    }
}
