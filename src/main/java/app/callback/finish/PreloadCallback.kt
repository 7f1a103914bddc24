package app.callback.finish

import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.YMmkvUtils
import com.talrevo.luck.utils.LuckHelper
import java.util.concurrent.RejectedExecutionException
import app.home.ThreadPoolHolder
import app.preload.PreloadTarget

/**
 * 请求结束回调：记录时间，并在线程池中预加载。
 */
class PreloadCallback(
    private val target: PreloadTarget
) : YOkCallBack() {

    override fun success() {}

    override fun error() {}

    override fun finish() {
        YMmkvUtils.set("key_requset_switch", System.currentTimeMillis())
        try {
            ThreadPoolHolder.getInstance().executor.execute { LuckHelper.preLoad(target) }
        } catch (e: RejectedExecutionException) {
            e.printStackTrace()
        }
    }
}
