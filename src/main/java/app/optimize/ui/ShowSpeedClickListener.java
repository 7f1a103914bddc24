package app.optimize.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrevo.dst.R;
import com.talrevo.dst.view.ZMBoldTextView;
import com.talrevo.dst.view.ZMMySeekBar;

import java.math.BigDecimal;
import java.util.Random;

import ad.optimize.OptimizeActivity;
import app.anim.effect.AnimUtils;
import app.anim.effect.SeekBarEvaluator;
import kotlin.jvm.internal.Intrinsics;

public final class ShowSpeedClickListener implements View.OnClickListener {

    public final OptimizeActivity host;

    public ShowSpeedClickListener(OptimizeActivity host) {
        super();
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        RelativeLayout rl_co = (RelativeLayout) host.findView(R.id.rl_co);
        Intrinsics.checkNotNullExpressionValue(rl_co, "rl_co");
        rl_co.setVisibility(View.GONE);
        LinearLayout ll_speed = (LinearLayout) host.findView(R.id.ll_speed);
        Intrinsics.checkNotNullExpressionValue(ll_speed, "ll_speed");
        ll_speed.setVisibility(View.VISIBLE);
        RelativeLayout rl_co2 = (RelativeLayout) host.findView(R.id.rl_co);
        Intrinsics.checkNotNullExpressionValue(rl_co2, "rl_co");
        rl_co2.setVisibility(View.GONE);
        LinearLayout ll_speed2 = (LinearLayout) host.findView(R.id.ll_speed);
        Intrinsics.checkNotNullExpressionValue(ll_speed2, "ll_speed");
        ll_speed2.setVisibility(View.VISIBLE);
        // Random boost of 10 to 25 percent over the base speed
        double random = new Random().nextInt(16) + 10;

        Double baseSpeed = host.baseSpeed;
        Intrinsics.checkNotNull(baseSpeed);
        double startSpeed = baseSpeed;

        Double baseSpeed2 = host.baseSpeed;
        Intrinsics.checkNotNull(baseSpeed2);
        double speedFactor = baseSpeed2;


        double currentSpeed = startSpeed + random * speedFactor * 0.01;

        double roundedCurrent = new BigDecimal(Double.toString(currentSpeed)).setScale(1, 5).doubleValue();

        AnimUtils.animateNumber((ZMBoldTextView) host.findView(R.id.tv_current_speed), roundedCurrent);

        double scale = 1024;
        double scaledCurrent = currentSpeed * scale;

        Double baseSpeed3 = host.baseSpeed;
        Intrinsics.checkNotNull(baseSpeed3);
        double baseForDiff = baseSpeed3;


        double elevateSpeed = scaledCurrent - scale * baseForDiff;



        double roundedElevate = new BigDecimal(Double.toString(elevateSpeed)).setScale(1, 5).doubleValue();

        AnimUtils.animateNumber((ZMBoldTextView) host.findView(R.id.tv_elevate_speed), roundedElevate);
        LinearLayout ll_speed3 = (LinearLayout) host.findView(R.id.ll_speed);
        Intrinsics.checkNotNullExpressionValue(ll_speed3, "ll_speed");
        if (ll_speed3.getVisibility() == 0) {
            ZMMySeekBar wfProgressBar = (ZMMySeekBar) host.findView(R.id.msb_wf_scale);
            SeekBarEvaluator seekBarEvaluator = new SeekBarEvaluator(210);
            ValueAnimator valueAnimator = ValueAnimator.ofObject(seekBarEvaluator, wfProgressBar);

            valueAnimator.setDuration(1500L);
            valueAnimator.start();

            ImageView img_wf_str_point = (ImageView) host.findView(R.id.img_wf_str_point);

            Intrinsics.checkNotNullExpressionValue(img_wf_str_point, "img_wf_str_point");

            Intrinsics.checkNotNullParameter(img_wf_str_point, "arg9");
            Animation rotateAnimation = new RotateAnimation(0f, 210.0f, 1, 0.5f, 1, 0.5f);

            rotateAnimation.setDuration(800L);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setRepeatCount(0);
            img_wf_str_point.startAnimation((Animation) rotateAnimation);
        }

        ImageView img_dialog_optimize_close = (ImageView) host.findView(R.id.img_dialog_optimize_close);

        img_dialog_optimize_close.setOnClickListener(new CloseDialogClickListener(host));
        host.handler.postDelayed(new SpeedDelayTask(host), 1500L);
    }
}
