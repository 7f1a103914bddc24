package app.effect.ripple;

import android.animation.ValueAnimator;

import com.talrevo.dst.view.ZMShiftyTextview;

import java.math.BigDecimal;

public class ShiftyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ZMShiftyTextview textView;

    public void onAnimationUpdate(ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        String value = textView.formatValue((BigDecimal) animatedValue);
        StringBuilder builder = new StringBuilder();
        textView.setText(builder.append(textView.prefix).append(value).append(textView.suffix).toString());
    }

    public ShiftyUpdateListener(ZMShiftyTextview zmShiftyTextview) {
        super();
        textView = zmShiftyTextview;
    }
}
