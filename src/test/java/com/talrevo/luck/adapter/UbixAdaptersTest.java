package com.talrevo.luck.adapter;

import static org.junit.Assert.assertTrue;

import com.talrevo.base.mode.YBean;
import com.talrevo.luck.na_and_vi.LuckSource;
import com.talrevo.luck.na_and_vi.LuckSourceTest;
import com.zaltelio.UmnTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The Ubix adapters, named in the ad platform's setting, from a LuckSource load through the UMN SDK to the show. */
@RunWith(RobolectricTestRunner.class)
public class UbixAdaptersTest extends UmnTestBase {

    private boolean reported(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSky")) if (item.msg.contains(text)) return true;
        return false;
    }

    private void showThrough(String adapter, String slot, int type) throws Exception {
        LuckSourceTest.setTypeIds();
        server.slot(slot, 10_000);
        server.source(slot, OPPO, "oppo-app", "oppo-" + slot, 1, "1", 150);
        activity.getSharedPreferences("anythink_config", 0).edit().putString(slot, "{\"adapter\": \"com.talrevo.luck.adapter." + adapter
                + "\", \"bidding\": true, \"extras\": {\"app_id\": \"umn-app-1\", \"unit_id\": \"" + slot + "\"}}").commit();
        new LuckSource.Builder(activity, new YBean("p", "position", slot, type)).builder().load();
        await("the show", () -> reported("report_type=1"));
        assertTrue(reported("price=1.5"));
    }

    @Test
    public void interstitial() throws Exception {
        showThrough("UbixInterstitalAdapter", "inter-1", 1);
    }

    @Test
    public void reward() throws Exception {
        showThrough("UbixRewardAdapter", "reward-1", 3);
    }
}
