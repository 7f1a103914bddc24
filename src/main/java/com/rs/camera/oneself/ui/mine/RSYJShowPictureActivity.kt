/*
 * Shows one image full screen. initV reads the "url" extra and loads it with Glide into iv_pic,
 * and initD makes the back icon close the activity.
 */
package com.rs.camera.oneself.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.util.StatusBarUtil

/**
 *
 * Description:图片放大查看界面
 *
 */
class RSYJShowPictureActivity : BaseActivity() {
    var url: String = ""

    override fun initD() {
        findViewById<ImageView>(R.id.iv_back_pic_activity).setOnClickListener {
            finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_show_picture
    }

    override fun initV(savedInstanceState: Bundle?) {
        var rl = findViewById<RelativeLayout>(R.id.rl)
        StatusBarUtil.setPaddingSmart(this, rl)
        StatusBarUtil.darkMode(this)
        // If the extra is absent, getStringExtra returns null and toString turns it into the text
        // "null", which is then handed to Glide.
        url = intent.getStringExtra("url").toString()
        Glide.with(this).load(url)
            .into(findViewById<ImageView>(R.id.iv_pic))
    }
}
