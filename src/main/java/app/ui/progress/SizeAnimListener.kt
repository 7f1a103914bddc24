package app.ui.progress

import android.animation.ValueAnimator
import com.talrevo.dst.R
import com.talrevo.dst.view.ZMBoldTextView
import kotlin.jvm.internal.Ref
import java.math.BigDecimal
import app.screen.progress.HostActivity

class SizeAnimListener(
    private val owner: HostActivity,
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
        // 动画到达终值时收尾并关闭页面
        if (newVaue == holder.element) {
            if (!owner.isBusy) {
                owner.saveIndex(index)
                owner.showResult()
                owner.finish()
            }
        }
    }
}
