/*
 * About-us screen on BaseActivity: setLayoutId supplies the layout, initD adjusts the status bar
 * and fills title and version text, and initV makes the back icon finish the activity.
 */
package com.rs.camera.oneself.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.util.AppUtils
import com.rs.camera.oneself.util.StatusBarUtil

/**
 * 关于我们
 */
class RSYJAboutUsActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_about_us
    }

    /**
     * The version label gets a V prefix, e.g. version name 1.2.0 shows as V1.2.0.
     */
    override fun initD() {
        //状态栏
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        //标题
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        //版本号
        findViewById<TextView>(R.id.tv_version).text = "V" + AppUtils.getAppVersionName()
    }

    /**
     * Only click handling is set up here; all text is filled in initD.
     */
    override fun initV(savedInstanceState: Bundle?) {
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
