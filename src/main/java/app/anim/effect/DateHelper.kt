package app.anim.effect

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import com.talrevo.base.ybase.YBastApp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar

object DateHelper {
    fun formatDate(time: Long?): String {
        val date = Date(time!!)
        val gc = GregorianCalendar()
        gc.setTime(date)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(gc.getTime())
    }

    fun isDifferentDay(last: Long, current: Long): Boolean {
        if (last == 0L) {
            return false
        }
        formatDate(last)
        val date1 = formatDate(last)
        val date2 = formatDate(current)
        return !TextUtils.equals(date1, date2)
    }

    fun isTopActivityInApp(): Boolean {
        val am: ActivityManager =
            YBastApp.yApp.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (am.getRunningTasks(1) == null || am.getRunningTasks(1).size == 0) {
            return false
        }
        val topActivity: String =
            am.getRunningTasks(1)[0].topActivity!!.getClassName()
        return topActivity.contains("ZMWF") || topActivity.contains("ZMDP") || topActivity.contains(
            "ZMIN"
        ) || topActivity.contains("ZMCP") || topActivity.contains(
            "LiveWallpaperChange"
        ) || topActivity.contains("ZMHome") || topActivity.contains(
            "ZMHomeReson"
        ) || topActivity.contains("ZMIURson")
    }
}
