package app.optimize.ui;

import com.talrevo.base.YSky;

import ad.optimize.OptimizeActivity;
import app.config.store.ConfigStore;
import app.dst.launch.DstNav;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedDelayTask implements Runnable {
   public final OptimizeActivity host;

   public SpeedDelayTask(OptimizeActivity host) {
      super();
      this.host = host;
   }


   @Override
   public final void run() {
      ConfigStore config = ConfigStore.holder.getInstance();
      String decoded = YSky.decode("");
      Intrinsics.checkNotNullExpressionValue(decoded, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_FOUR)");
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
