/*
 * Uses the DiaryActionDialogTheme style. Confirm closes the dialog before calling delete(), so the
 * caller's delete runs with the dialog already gone.
 */
package com.rs.camera.oneself.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.rs.camera.oneself.R

/**
 * Asks before a bill is deleted: tv_confirm calls delete(), tv_cancel only closes.
 */
class DeleteBillDialog(context: Context) : Dialog(context, R.style.DiaryActionDialogTheme) {

    interface OnDeleteClickListence {
        fun delete()
    }

    /**
     * Optional: without it, confirm only closes. A later setter call replaces it.
     */
    private var listence: OnDeleteClickListence? = null

    fun setOnDeleteClickListence(listence: OnDeleteClickListence) {
        this.listence = listence
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_bill)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listence?.delete()
        }
    }
}
