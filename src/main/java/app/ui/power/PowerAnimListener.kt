package app.ui.power

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.TextView
import com.talrevo.base.ybuts.SizeUtils
import com.talrevo.dst.R
import app.screen.power.PowerHost

/**
 * 更新动画文本，并按进度调整高度
 */
class PowerAnimListener(
    private val host: PowerHost,
    private val params: ViewGroup.LayoutParams
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int
        val animProText = host.root.findViewById<TextView>(R.id.power_anim_text)
        animProText.text = animatedValue.toString()
        val bottomHeight: Int = (50 * (animatedValue / 100f)).toInt()
        params.height = SizeUtils.dp2px(if (bottomHeight == 0) 1 else bottomHeight)
    }
}
