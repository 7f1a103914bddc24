package app.anim.effect;

import android.animation.ValueAnimator;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.talrevo.base.ybuts.SizeUtils;

public class AnimUtils {

    public static void animateNumber(TextView view, double todoubel) {
        ValueAnimator animator = ValueAnimator.ofObject(new NumberEvaluator(todoubel), view);
        animator.setDuration(800L);
        animator.start();
    }

    public static Spanned fromHtml(String source) {
        Spanned spanned;

        try {
            if (Build.VERSION.SDK_INT >= 24) {
                return Html.fromHtml(source, 0);
            }
            spanned = Html.fromHtml(source);
        } catch (Exception e) {
            e.printStackTrace();
            spanned = null;
        }

        return spanned;
    }

    public static RotateAnimation rotate(View view, int duration) {
        RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation((Animation) animation);
        return animation;
    }

    public static TranslateAnimation slideLoop(View view, int duration, float fromX, float toX, float fromY, float toY, Interpolator interpolator) {
        TranslateAnimation animation = new TranslateAnimation(SizeUtils.dp2px(fromX), SizeUtils.dp2px(toX), SizeUtils.dp2px(fromY), SizeUtils.dp2px(toY));
        animation.setInterpolator(interpolator);
        animation.setDuration((long) duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(2);
        view.startAnimation((Animation) animation);
        return animation;
    }

    public static TranslateAnimation slideOnce(View view, int duration, float fromX, float toX, float fromY, float toY, Interpolator interpolator) {
        TranslateAnimation animation = new TranslateAnimation(SizeUtils.dp2px(fromX), SizeUtils.dp2px(toX), SizeUtils.dp2px(fromY), SizeUtils.dp2px(toY));
        animation.setInterpolator(interpolator);
        animation.setDuration((long) duration);
        view.startAnimation((Animation) animation);
        return animation;
    }
}
