/*
 * Each adapter named in an anythink_config entry is loaded through LuckSource on a plain Activity
 * whose content is a FrameLayout, with a vivo_mobilead price of 150 preset. The reports logged
 * under the YSky tag are read back in order: the second one must be the show report, with
 * report_type=1, the network name u_<adapter> and price=1.5, which is 150 divided by 100. The
 * splash and interstitial tests then expect a third report with report_type=4, after 5 s of looper
 * time or after the dialog is dismissed.
 */
package com.talrevo.luck.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.talrevo.base.YSky;
import com.talrevo.base.mode.YBean;
import com.talrevo.luck.na_and_vi.LuckSource;
import com.talrevo.luck.na_and_vi.LuckSourceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Each vivo adapter, named in the ad platform's setting, from a LuckSource load to its show, bidding 150 fen. */
@RunWith(RobolectricTestRunner.class)
public class VivoAdaptersTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        LuckSourceTest.setTypeIds();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // 150 stored here appears as price=1.5 in the show report.
        activity.getSharedPreferences("vivo_mobilead", 0).edit().putInt("price", 150).commit();
    }

    private static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSky")) reports.add(item.msg);
        return reports;
    }

    /** Loads a position of the type through the adapter and checks the show's report. */
    private void showThrough(String adapter, int type, boolean inContainer) {
        // The slot key doubles as the config key, so each adapter gets its own config entry.
        String luckId = adapter + "_slot";
        activity.getSharedPreferences("anythink_config", 0).edit().putString(luckId, "{\"adapter\": \"com.talrevo.luck.adapter." + adapter
                + "\", \"bidding\": true, \"extras\": {\"app_id\": \"105\", \"unit_id\": \"u_" + adapter + "\", \"unit_type\": \"video\"}}").commit();
        // Splash and native ads go into the container; interstitial and reward get a null view
        // group.
        new LuckSource.Builder(activity, new YBean("p", "position", luckId, type)).setViewGroup(inContainer ? container : null).builder().load();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1, the second YSky entry, is the show report.
        String shown = reports().get(1);
        // The whole report is the failure message, so a mismatch shows what was logged.
        assertTrue(shown, shown.contains("report_type=1") && shown.contains("m_ktnetwork_name=u_" + adapter) && shown.contains("price=1.5"));
    }

    @Test
    public void splash() {
        showThrough("VivoSplashAdapter", 5, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(reports().get(2).contains("report_type=4"));
    }

    @Test
    public void interstitial() {
        showThrough("VivoInterstitialAdapter", 2, false);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reports().get(2).contains("report_type=4"));
    }

    @Test
    public void rewardVideo() {
        showThrough("VivoRewardVideoAdapter", 3, false);
    }

    @Test
    public void nativeExpress() {
        showThrough("VivoNativeAdapter", 4, true);
        // A native express show adds exactly one view to the container.
        assertEquals(1, container.getChildCount());
    }
}
