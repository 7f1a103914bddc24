package com.talrevo.luck.na_and_vi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.rs.camera.oneself.R;
import com.rs.camera.oneself.diary.DiaryCalendarActivity;
import com.rs.camera.oneself.diary.WriteDiaryActivity;

import com.talrevo.base.YSky;
import com.talrevo.base.ybase.YBastApp;
import com.talrevo.base.yuts.YMmkvUtils;
import com.talrevo.luck.listener.YResultCallBack;
import com.talrevo.luck.utils.LuckHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** LuckSource as the screens drive it: a position's bean from YSky, a callback, load(); the diary save through its screen. */
// RxUtils is instrumented so that the save button's tap window runs on the test's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.rs.camera.oneself.util")
public class LuckSourceTest {
    public static final String INTERSTITIAL = "lqOVL7SkMR0F2TIXql6Suw==", REWARD = "FkAr7HtmW+iBD+q0cVx/EQ==", NATIVE = "HnMlXKQu2v8X4zXXkWa17w==";
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private final YResultCallBack callBack = new YResultCallBack() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onClose() {
            results.add("close");
        }
    };

    /** The six hidden type ids stand for 1 to 6 in the settings, in the order LuckSource reads them. */
    public static void setTypeIds() {
        YBastApp.yApp = RuntimeEnvironment.getApplication();
        String[] types = {INTERSTITIAL, "yAjfg0Gh9PLCTxW7CLS9Fg==", REWARD, NATIVE, "U1Nf9MTBe0yJ5K7DdZf/7g==", "Gne/nQLToFfzOZ2JIS8xjA=="};
        for (int i = 0; i < types.length; i++) YMmkvUtils.set("y_decode_" + types[i], String.valueOf(i + 1));
    }

    /** The reports YSky got, in order. */
    static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSky")) reports.add(item.msg);
        return reports;
    }

    @Before
    public void setUp() {
        setTypeIds();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void load(String encodedType, String luckId) {
        YMmkvUtils.set("luck_id_" + YSky.XT_FULLVIDEO, luckId);
        YMmkvUtils.set("luck_type_id_" + YSky.XT_FULLVIDEO, Integer.parseInt(YSky.decode(encodedType)));
        new LuckSource.Builder(activity, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))).setPreload(true).setYResultCallBack(callBack).builder().load();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The effects tab's unlock: the reward video plays, and its close (after the reward) ends the request. */
    @Test
    public void rewardFromEffectsUnlock() {
        load(REWARD, "reward_slot");
        assertEquals(List.of("success"), results);
        closeAd();
        assertEquals(List.of("success", "close"), results);
        List<String> reports = reports();
        assertEquals(3, reports.size());
        assertTrue(reports.get(0).contains("report_type=0"));
        assertTrue(reports.get(1).contains("report_type=1"));
        assertTrue(reports.get(2).contains("report_type=4"));
    }

    /** Writes a diary on the real screen and taps save, with the ad positions on. */
    private WriteDiaryActivity saveDiary(String title) {
        DiaryCalendarActivity calendar = Robolectric.buildActivity(DiaryCalendarActivity.class).setup().get();
        tap(calendar.findViewById(R.id.iv_add));
        WriteDiaryActivity write = Robolectric.buildActivity(WriteDiaryActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        ((EditText) write.findViewById(R.id.et_title)).setText(title);
        ((EditText) write.findViewById(R.id.et_content)).setText("text");
        tap(write.findViewById(R.id.iv_save));
        shadowOf(Looper.getMainLooper()).idle();
        return write;
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Diary saves: the interstitial loads and shows, and the save runs when it closes; the next save
     * shows the ad preloaded by the first. PriceReporter reports each show with its price and counts
     * the shows at or above the rule's price until the rule's frequency, then reports the goal once.
     */
    @Test
    public void interstitialsFromDiarySavesAndPriceRule() {
        YMmkvUtils.set("y_is_show", true);
        YMmkvUtils.set("y_tag_app", true);
        YMmkvUtils.set("luck_id_" + YSky.XT_FULLVIDEO, "diary_slot");
        YMmkvUtils.set("luck_type_id_" + YSky.XT_FULLVIDEO, 1);
        activity.getSharedPreferences("anythink_config", 0).edit().putString("diary_slot", "{\"ecpm\": 2.5}").commit();
        YMmkvUtils.set("y_key_behaviors", "{\"bid\": \"60\", \"kppricenew\": \"1-3\", \"type\": \"0\", \"frequency\": \"2\"}");
        YMmkvUtils.set("y_decode_", "2");
        WriteDiaryActivity first = saveDiary("one");
        assertFalse(first.isFinishing());
        closeAd();
        assertTrue(first.isFinishing());
        assertEquals(1, YMmkvUtils.getInt("kppricenew", 0));
        assertFalse(reports().contains("report 1000"));
        saveDiary("two");
        closeAd();
        assertEquals(2, YMmkvUtils.getInt("firstLoadRequestSum", 0));
        assertTrue(YMmkvUtils.getBoolean("isLoadEcpm", false));
        List<String> reports = reports();
        assertTrue(reports.get(1), reports.get(1).contains("report_type=1") && reports.get(1).contains("price=2.5") && reports.get(1).contains("bt_id=diary_slot"));
        assertEquals(1, reports.stream().filter("report 1000"::equals).count());
    }

    /** LuckHelper.preLoad fills the platform's cache, so the next diary save shows its interstitial at once. */
    @Test
    public void preloadedInterstitialShowsAtOnce() {
        YMmkvUtils.set("luck_id_" + YSky.XT_FULLVIDEO, "preload_slot");
        YMmkvUtils.set("luck_type_id_" + YSky.XT_FULLVIDEO, 1);
        LuckHelper.INSTANCE.preLoad(activity);
        shadowOf(Looper.getMainLooper()).idle();
        new LuckSource.Builder(activity, YSky.findXBeanByPositionId(YSky.XT_FULLVIDEO)).setYResultCallBack(callBack).builder().load();
        assertEquals(List.of("success"), results);
        assertEquals(1, YMmkvUtils.getInt("y_req_count", 0));
    }

    /** A type id no loader takes without a container, or an adapter the platform can't make, ends with onClose. */
    @Test
    public void rejectedAndFailedRequests() {
        load(NATIVE, "no_container");
        assertEquals(List.of("close"), results);
        assertEquals(List.of(), reports());
        activity.getSharedPreferences("anythink_config", 0).edit().putString("broken", "{\"adapter\": \"com.talrevo.luck.adapter.Missing\"}").commit();
        load(REWARD, "broken");
        assertEquals(List.of("close", "close"), results);
        assertTrue(reports().get(1).contains("report_type=2"));
    }
}
