package u418.u41b.u413

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/** The status bar through ImmersionBar: ь(activity), ц(dark icons), Ь() applies. */
class u419_2 private constructor(private val bar: ImmersionBar) {
    fun ц(darkFont: Boolean): u419_2 = apply { bar.statusBarDarkFont(darkFont) }

    fun Ь() {
        bar.init()
    }

    companion object {
        @JvmStatic
        fun ь(activity: Activity): u419_2 = u419_2(ImmersionBar.with(activity))
    }
}
