package app.result.callback;

import android.view.View;

import ad.splash.CustomDialogActivity;
import app.dst.launch.DstNav;

public final class FinishClickListener implements View.OnClickListener {
   public final CustomDialogActivity activity;

   public FinishClickListener(CustomDialogActivity activity) {
      super();
      this.activity = activity;
   }


   @Override
   public final void onClick(View v) {

      DstNav.instance.launchFromType(this.activity);
      this.activity.finish();
   }
}
