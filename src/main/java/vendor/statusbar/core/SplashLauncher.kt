package vendor.statusbar.core

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/** The status bar of a screen: ImmersionBar itself (statusBarDarkFont, statusBarColor, init). */
object SplashLauncher {
    @JvmStatic
    fun with(activity: Activity): ImmersionBar = ImmersionBar.with(activity)
}
