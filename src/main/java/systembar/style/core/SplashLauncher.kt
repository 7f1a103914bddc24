package systembar.style.core

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/** The status and navigation bars of a screen, through ImmersionBar. */
class SplashLauncher private constructor(private val bar: ImmersionBar) {
    /** Content under a transparent status bar. */
    fun setFullScreen(fullScreen: Boolean) {
        if (fullScreen) bar.transparentStatusBar()
    }

    fun setStatusBarColor(colorRes: Int) {
        bar.statusBarColor(colorRes)
    }

    fun setNavigationBarColor(colorRes: Int) {
        bar.navigationBarColor(colorRes)
    }

    fun init() {
        bar.init()
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): SplashLauncher = SplashLauncher(ImmersionBar.with(activity))
    }
}
