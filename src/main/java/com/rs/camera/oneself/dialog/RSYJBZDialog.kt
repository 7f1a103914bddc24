/*
 * Uses the shared confirm layout with the wallpaper texts. Sure closes the dialog and opens the
 * system's app-details settings for this package.
 */
package com.rs.camera.oneself.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import com.rs.camera.oneself.R

/**
 * 壁纸需要存储权限时的提示框：去设置打开本应用的权限页。
 */
class RSYJBZDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_settings_confirm)
        findViewById<TextView>(R.id.tv_dialog_title).setText(R.string.settings_wallpaper)
        findViewById<TextView>(R.id.tv_dialog_content).setText(R.string.settings_wallpaper_permission)
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            dismiss()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package: scheme tells ACTION_APPLICATION_DETAILS_SETTINGS which app's page to
            // open.
            intent.data = Uri.parse("package:" + context.packageName)
            context.startActivity(intent)
        }
    }
}
