package app.anim.effect;

import android.animation.TypeEvaluator;
import android.widget.TextView;

import java.text.DecimalFormat;

public class NumberEvaluator implements TypeEvaluator {
    public double factor = 0;

    public NumberEvaluator(double factor) {
        this.factor = factor;
    }

    public Object evaluate(float fraction, Object startValue, Object endValue) {
        DecimalFormat format = new DecimalFormat("#0.0");
        TextView textView = (TextView) endValue;
        String text = format.format(factor * fraction);
        textView.setText((CharSequence) text);
        return startValue;
    }
}
