package app.result.callback;

import com.talrevo.base.yuts.YIActivityUtil;
import com.talrevo.luck.listener.YResultCallBack;

import ad.splash.SplashReturnActivity;
import app.dst.launch.DstNav;

public final class ExitTaskCallback implements YResultCallBack {
   public final SplashReturnActivity activity;

   public ExitTaskCallback(SplashReturnActivity activity) {
      super();
      this.activity = activity;
   }



   @Override
   public void onSuccess() {
      this.activity.timeoutHandler.removeCallbacksAndMessages(null);
   }

   @Override
   public void onClose() {
      this.activity.timeoutHandler.removeCallbacksAndMessages(null);
      YIActivityUtil.getInstance().popAllActivity();
      DstNav.instance.launchFromType(this.activity);
      this.activity.finish();
   }
}
