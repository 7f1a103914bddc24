/*
 * Shows the activity_manage_space layout through BaseActivity; initD and initV are empty, so it
 * adds no data or view setup.
 */
package com.rs.camera.oneself.ui.home

import android.os.Bundle
import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.base.BaseActivity

class ManageSpaceActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_manage_space
    }

    override fun initD() {
    }

    override fun initV(savedInstanceState: Bundle?) {
    }
}
