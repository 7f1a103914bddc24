/*
 * Subclass of the JPush DActivity whose onCreate and onNewIntent only delegate to the superclass,
 * adding no behavior.
 */
package com.rs.camera.oneself.ui.jpush

import android.content.Intent
import android.os.Bundle
import cn.jpush.android.service.DActivity

class JDActivity : DActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
