/*
 * Abstract activity base whose onCreate applies the app theme, inflates the subclass layout,
 * requests portrait orientation, registers with YIActivityUtil, styles the bars through
 * SplashLauncher, and then calls initV followed by initD. It also keeps one lazily created
 * DiaFragment for progress dialogs.
 */
package com.rs.camera.oneself.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

import com.talrevo.base.yuts.YIActivityUtil
import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.home.DiaFragment

import systembar.style.core.SplashLauncher

/**
 * * describe： BaseActivity(基类活动)
 */
abstract class BaseActivity : AppCompatActivity() {
    var diaFragment: DiaFragment? = null
    abstract fun initV(bundle: Bundle?)
    abstract fun setLayoutId(): Int
    abstract fun initD()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so AppCompat builds the window with it.
        setTheme(getAppTheme())
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        // Any exception from the orientation request is ignored so creation still completes.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } catch (ign: Exception) {
        }
        YIActivityUtil.getInstance().addActivity(this)
        initImmersionBar()
        initActivity(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addActivity in onCreate so the registry drops this instance.
        YIActivityUtil.getInstance().finishActivity(this)
    }

    fun getAppTheme(): Int {
        return R.style.Theme_YHomeAllInYoneself
    }

    open fun initActivity(savedInstanceState: Bundle?) {
        initV(savedInstanceState)
        initD()
    }

    fun showProgressDialog(@StringRes resId: Int) {
        if (diaFragment != null) {
            diaFragment?.show(supportFragmentManager, resId, false)
        } else {
            this.diaFragment = DiaFragment.newInstance()
            diaFragment?.show(supportFragmentManager, resId, false)
        }
    }

    fun dismissProgressDialog() {
        if (null != diaFragment) {
            diaFragment?.dismiss()
            // Clearing the field makes the next showProgressDialog build a fresh DiaFragment.
            diaFragment = null
        }
    }

    open fun initImmersionBar() {
        val immersionBar = SplashLauncher.create(this)
        immersionBar.setFullScreen(true)
        immersionBar.setStatusBarColor(R.color.common_bg_color)
        immersionBar.init()
    }
}
