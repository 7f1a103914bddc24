package app.result.callback;

import com.talrevo.base.yuts.YIActivityUtil;

import ad.splash.SplashReturnActivity;
import app.dst.launch.DstNav;

public final class ExitTaskRunnable implements Runnable {
   public final SplashReturnActivity activity;

   public ExitTaskRunnable(SplashReturnActivity activity) {
      super();
      this.activity = activity;
   }


   @Override
   public final void run() {
      YIActivityUtil.getInstance().popAllActivity();
      DstNav.instance.launchFromType(this.activity);
      this.activity.finish();
   }
}
