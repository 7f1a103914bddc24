package app.ui.scale

import android.animation.ValueAnimator
import com.talrevo.dst.R
import com.talrevo.dst.view.ZMBoldTextView
import app.screen.scale.ScaleActivity

/**
 * 动画进度文本监听器
 */
class ScalePercentListener(
    private val owner: ScaleActivity
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int
        val percentText = owner.findViewById<ZMBoldTextView>(R.id.tv_pro3)
        percentText.text = "${animatedValue}%"
    }
}
