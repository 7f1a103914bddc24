/*
 * Fills the shared confirm layout with the version title and release notes. The sure button opens
 * downloadUrl with an ACTION_VIEW intent.
 */
package com.rs.camera.oneself.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.rs.camera.oneself.R

/**
 * 新版本提示：更新打开下载地址；强制更新时不能关闭。
 */
class NewVersionDialog(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_settings_confirm)
        // With mustUpdate, back cannot close the dialog and cancel is hidden, so nothing in this
        // dialog can dismiss it.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_dialog_title).text =
            context.getString(R.string.settings_new_version, versionId)
        findViewById<TextView>(R.id.tv_dialog_content).text = versionBody
        val cancel = findViewById<TextView>(R.id.tv_dialog_cancel)
        if (mustUpdate) cancel.visibility = android.view.View.GONE
        cancel.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            // This button does not dismiss, so the dialog is still there on return. If no app can
            // open the URL, startActivity throws ActivityNotFoundException.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        }
    }
}
