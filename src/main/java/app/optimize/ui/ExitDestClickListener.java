package app.optimize.ui;

import android.view.View;

import com.talrevo.base.YSky;

import ad.optimize.OptimizeActivity;

public final class ExitDestClickListener implements View.OnClickListener {
   public final OptimizeActivity host;

   public ExitDestClickListener(OptimizeActivity host) {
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
