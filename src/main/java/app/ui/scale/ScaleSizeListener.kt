package app.ui.scale

import android.animation.ValueAnimator
import com.talrevo.base.YSky
import com.talrevo.dst.R
import com.talrevo.dst.view.ZMBoldTextView
import kotlin.jvm.internal.Ref
import java.math.BigDecimal
import app.dst.launch.DstNav
import app.screen.scale.ScaleActivity

/**
 * 尺寸动画监听器：更新 tv_size，到达终值后收尾并关闭页面
 */
class ScaleSizeListener(
    private val owner: ScaleActivity,
    private val holder: Ref.DoubleRef,
    private val index: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
        val tvSize = owner.findViewById<ZMBoldTextView>(R.id.tv_size)
        val newVaue = holder.element * animatedValue
        tvSize.text = BigDecimal(newVaue.toString()).setScale(
            2, BigDecimal.ROUND_HALF_UP
        ).toString()
        if (newVaue == holder.element) {
            if (!owner.isBusy) {
                val signal = YSky.decode("")
                DstNav.instance.openByIndex(owner, index, signal.toInt())
                owner.onScaleDone()
                owner.finish()
            }
        }
    }
}
