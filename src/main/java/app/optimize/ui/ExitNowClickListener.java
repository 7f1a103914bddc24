package app.optimize.ui;

import android.view.View;

import com.talrevo.base.YSky;

import ad.optimize.OptimizeActivity;

public final class ExitNowClickListener implements View.OnClickListener {
   public final OptimizeActivity host;

   public ExitNowClickListener(OptimizeActivity host) {
      super();
      this.host = host;
   }


   @Override
   public final void onClick(View v) {
      YSky.showExitDst(this.host);
      this.host.recordExit();
      this.host.finish();
   }
}
