package com.talrevo.luck.adapter;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.evvolin.UbixTestBase;
import com.evvolin.bean.AdConstant;
import com.evvolin.monitor.EventReporter;
import com.evvolin.server.UbixAdServer;
import com.evvolin.server.UbixEventCollector;
import com.talrevo.base.mode.YBean;
import com.talrevo.luck.na_and_vi.LuckSource;
import com.talrevo.luck.na_and_vi.LuckSourceTest;
import com.zaltelio.UmnTestBase;
import com.zaltelio.network.ubix.UbixInitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/** The Ubix adapters, named in the ad platform's setting, from a LuckSource load through the UMN SDK to the show. */
@RunWith(RobolectricTestRunner.class)
public class UbixAdaptersTest extends UmnTestBase {
    /** Ubix's platform id in SdkUtils.PlatformUtil. */
    private static final int UBIX = 1;

    private boolean reported(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSky")) if (item.msg.contains(text)) return true;
        return false;
    }

    /** The slot's one source is the network's ("oppo" or "ubix"); a splash (type 5) shows in a frame on the screen. */
    private void showThrough(String adapter, String slot, int type, int platform, String network) throws Exception {
        LuckSourceTest.setTypeIds();
        server.slot(slot, 10_000);
        server.source(slot, platform, network + "-app", network + "-" + slot, 1, "1", 150);
        activity.getSharedPreferences("anythink_config", 0).edit().putString(slot, "{\"adapter\": \"com.talrevo.luck.adapter." + adapter
                + "\", \"bidding\": true, \"extras\": {\"app_id\": \"umn-app-1\", \"unit_id\": \"" + slot + "\"}}").commit();
        LuckSource.Builder builder = new LuckSource.Builder(activity, new YBean("p", "position", slot, type));
        if (type == 5) {
            FrameLayout frame = new FrameLayout(activity);
            activity.setContentView(frame);
            builder.setViewGroup(frame);
        }
        builder.builder().load();
        await("the show", () -> reported("report_type=1"));
        assertTrue(reported("price=1.5"));
    }

    @Test
    public void interstitial() throws Exception {
        showThrough("UbixInterstitalAdapter", "inter-1", 1, OPPO, "oppo");
    }

    @Test
    public void reward() throws Exception {
        showThrough("UbixRewardAdapter", "reward-1", 3, OPPO, "oppo");
    }

    /**
     * A splash from a Ubix source: the Ubix SDK bids at its stand-ins on the manifest's addresses
     * and sends its events there. (The mediation SDK has no Ubix interstitial or reward adapter.)
     */
    @Test
    public void ubixSplash() throws Exception {
        UbixAdServer ubixServer = new UbixAdServer(UbixTestBase.manifestPort(AdConstant.AD_SERVER_META));
        UbixEventCollector collector = new UbixEventCollector(UbixTestBase.manifestPort(AdConstant.EVENT_SERVER_META));
        try {
            UbixTestBase.resetSdk();
            UbixInitManager.isSuccess = false;
            File png = new File(app.getCacheDir(), "splash.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            UbixAdServer.Ad ad = new UbixAdServer.Ad();
            ad.imageUrls = new String[]{png.toURI().toString()};
            ubixServer.ads.put("ubix-splash-1", ad);
            showThrough("UbixSplashAdapter", "splash-1", 5, UBIX, "ubix");
            await("the SDK's event batch", () -> {
                EventReporter.getInstance(app).uploader.requestFlush();
                return !collector.batches.isEmpty();
            });
        } finally {
            ubixServer.stop();
            collector.stop();
        }
    }
}
