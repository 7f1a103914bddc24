package app.ui.progress

import android.animation.ValueAnimator
import com.talrevo.dst.R
import com.talrevo.dst.view.ZMBoldTextView
import app.screen.progress.HostActivity

class PercentAnimListener(
    private val owner: HostActivity
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int
        val percentText = owner.findViewById<ZMBoldTextView>(R.id.tv_pro3)
        percentText.text = "${animatedValue}%"
    }
}
