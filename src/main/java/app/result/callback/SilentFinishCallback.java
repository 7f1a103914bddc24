package app.result.callback;

import com.talrevo.luck.listener.YResultCallBack;

import ad.splash.CustomDialogActivity;

public final class SilentFinishCallback implements YResultCallBack {
   public final CustomDialogActivity activity;

   public SilentFinishCallback(CustomDialogActivity activity) {
      super();
      this.activity = activity;
   }



   @Override
   public void onSuccess() {
   }

   @Override
   public void onClose() {
      this.activity.finish();
   }
}
