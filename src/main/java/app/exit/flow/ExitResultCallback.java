package app.exit.flow;

import com.talrevo.base.yuts.YIActivityUtil;
import com.talrevo.luck.listener.YResultCallBack;

import ad.preload.ExitActivity;
import app.dst.launch.DstNav;

public final class ExitResultCallback implements YResultCallBack {
    public final ExitActivity activity;

    public ExitResultCallback(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {

        activity.timeoutHandler.removeCallbacksAndMessages(null);
        YIActivityUtil.getInstance().popAllActivity();
        activity.delayHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DstNav.instance.launchFromType(activity);
                activity.finish();
            }
        }, 800);

    }

    @Override
    public void onSuccess() {
        activity.timeoutHandler.removeCallbacksAndMessages(null);
    }

}
