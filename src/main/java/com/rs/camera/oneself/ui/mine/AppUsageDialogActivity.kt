package com.rs.camera.oneself.ui.mine

import android.app.Activity
import android.os.Bundle
import com.rs.camera.oneself.R

/**
 * Guide shown over the system settings screen that a permission row opens: it tells the user
 * which switch to turn on, and closes on a tap.
 */
class AppUsageDialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_usage_dialog)
        findViewById<android.view.View>(R.id.tv_usage_ok).setOnClickListener { finish() }
    }
}
