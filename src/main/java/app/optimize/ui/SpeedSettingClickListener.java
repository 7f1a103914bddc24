package app.optimize.ui;

import android.view.View;

import com.talrevo.base.YSky;

import ad.optimize.OptimizeActivity;
import app.config.store.ConfigStore;
import app.dst.launch.DstNav;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedSettingClickListener implements View.OnClickListener {
   public final OptimizeActivity host;

   public SpeedSettingClickListener(OptimizeActivity host) {
      super();
      this.host = host;
   }


   @Override
   public final void onClick(View v) {
      ConfigStore config = ConfigStore.holder.getInstance();
      String decoded = YSky.decode("");
      Intrinsics.checkNotNullExpressionValue(decoded, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_TWO)");
      config.maxInterval = Integer.parseInt(decoded);
      DstNav.Router router = DstNav.instance;
      OptimizeActivity optimizeActivity = this.host;
      int entryIndex = optimizeActivity.entryIndex;
      String decodedOne = YSky.decode("");
      Intrinsics.checkNotNullExpressionValue(decodedOne, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_ONE)");
      router.openByIndex(optimizeActivity, entryIndex, Integer.parseInt(decodedOne));
      this.host.recordExit();
      this.host.finish();
   }
}
