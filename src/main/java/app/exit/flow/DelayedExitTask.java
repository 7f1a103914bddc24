package app.exit.flow;

import com.talrevo.base.yuts.YIActivityUtil;

import ad.preload.ExitActivity;
import app.dst.launch.DstNav;

public final class DelayedExitTask implements Runnable {
    public final ExitActivity activity;

    public DelayedExitTask(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        YIActivityUtil.getInstance().popAllActivity();
        activity.delayHandler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                DstNav.instance.launchFromType(activity);
                activity.finish();
            }
        }, 800);

    }


}
