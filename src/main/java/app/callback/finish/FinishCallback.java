package app.callback.finish;

import android.content.Intent;
import android.util.Log;

import com.talrevo.base.YSky;
import com.talrevo.base.yok.YOkCallBack;
import com.talrevo.base.yuts.YMmkvUtils;
import com.talrevo.dst.secer.BackWork;
import com.solmetix.monetization.util.ActivityUtils;

import java.util.Objects;

import tracking.stats.StatsReporter;

public final class FinishCallback extends YOkCallBack {
    public final BackWork work;

    public void success() {
    }

    public void error() {
    }

    public void finish() {
        if (YSky.isYMarker() && !Objects.equals(YSky.getCnl(), "xxl")) {
            boolean isConfig = YMmkvUtils.getBoolean("isConfig", false);
            if (!isConfig) {
                StatsReporter.report(this.work.id);
                YMmkvUtils.set("isConfig", Boolean.TRUE);
            }
        }

        Log.i("topon:", "XODstSecer request finish");
        long now = System.currentTimeMillis();
        YMmkvUtils.set("key_requset_switch", now);
        Intent intent = new Intent(YSky.getPkg() + ".XOLoadActivity");
        ActivityUtils.startActivity(this.work.getApplicationContext(), intent);
        Log.i("topon", YSky.getPkg() + ".XOLoadActivity");
    }

    public FinishCallback(BackWork work) {
        this.work = work;
    }
}
