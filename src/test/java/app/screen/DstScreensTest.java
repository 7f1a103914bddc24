package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevo.base.yuts.YIActivityUtil;
import com.talrevo.base.yuts.YMmkvUtils;
import com.talrevo.dst.R;
import com.talrevo.dst.aty.ZMDstLoadActivity;
import com.talrevo.dst.aty.wf.ZMWF;
import com.talrevo.dst.secer.BackWork;
import com.talrevo.dst.view.ZMMySeekBar;
import com.talrevo.dst.view.ZMShiftyTextview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import ad.optimize.OptimizeActivity;
import ad.preload.ExitActivity;
import ad.splash.CustomDialogActivity;
import ad.splash.SplashReturnActivity;
import app.screen.power.PowerHost;
import app.screen.progress.HostActivity;
import app.screen.scale.ScaleActivity;

@RunWith(RobolectricTestRunner.class)
public class DstScreensTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void writeHalfMegabyteToCache() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "junk"))) {
            out.write(new byte[512 * 1024]);
        }
    }

    /**
     * The hand-on to DstNav reads its from-type from YSky.decode(""), which stays undecoded: the
     * flow ends there in the NumberFormatException that the empty value gives.
     */
    private static void assertHandsOnAt(String caller, Runnable run) {
        NumberFormatException e = assertThrows(NumberFormatException.class, run::run);
        assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().endsWith(caller)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap on rl_co shows the boosted speed, runs the gauge to 210 and hands on 1.5 s later. */
    @Test
    public void optimizeSpeedUpAnimatesToItsResultAndHandsOn() {
        OptimizeActivity activity = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        double base = activity.baseSpeed;
        activity.findViewById(R.id.rl_co).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_co).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_speed).getVisibility());
        // 1.5 s on, SpeedDelayTask hands on; its from-types are YSky.decode(""), undecoded
        assertHandsOnAt("SpeedDelayTask", () -> idle(1600));
        double current = Double.parseDouble(text(activity, R.id.tv_current_speed));
        assertTrue(current >= base * 1.10 - 0.05 && current <= base * 1.25 + 0.05);
        double elevate = Double.parseDouble(text(activity, R.id.tv_elevate_speed));
        assertTrue(elevate >= base * 0.10 * 1024 - 0.1 && elevate <= base * 0.25 * 1024 + 0.1);
        idle(100);
        assertEquals(210, ((ZMMySeekBar) activity.findViewById(R.id.msb_wf_scale)).getProgress());
    }

    /** Leaving closes the app's open screens, then hands on through DstNav 800 ms later. */
    @Test
    public void exitClosesTheOpenScreensAndHandsOnAfterItsDelay() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        YIActivityUtil.getInstance().addActivity(screen);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        idle(ExitActivity.TIMEOUT_MS);
        assertTrue(screen.isFinishing());
        assertFalse(exit.isFinishing());
        assertHandsOnAt("DstNav$Router", () -> idle(800));
    }

    /** With ads on and no exit ad to show, the ad's close hands on without waiting for the timeout. */
    @Test
    public void exitWithNoAdToShowHandsOnWithoutTheTimeout() {
        YMmkvUtils.set("y_is_show", true);
        YMmkvUtils.set("y_tag_app", true);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        YIActivityUtil.getInstance().addActivity(screen);
        Robolectric.buildActivity(ExitActivity.class).setup();
        assertTrue(screen.isFinishing());
        assertHandsOnAt("DstNav$Router", () -> idle(800));
    }

    /** The return screen closes the open screens and hands on when its timeout ends. */
    @Test
    public void splashReturnClosesTheOpenScreensAndHandsOnAtItsTimeout() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        YIActivityUtil.getInstance().addActivity(screen);
        Robolectric.buildActivity(SplashReturnActivity.class).setup();
        assertFalse(screen.isFinishing());
        assertHandsOnAt("DstNav$Router", () -> idle(SplashReturnActivity.TIMEOUT_MS));
        assertTrue(screen.isFinishing());
    }

    /** The ad dialog closes when its ad ends; its close button hands on through DstNav. */
    @Test
    public void customDialogClosesWithItsAdAndHandsOnFromItsButton() {
        YMmkvUtils.set("y_is_show", true);
        YMmkvUtils.set("y_tag_app", true);
        CustomDialogActivity dialog = Robolectric.buildActivity(CustomDialogActivity.class).setup().get();
        assertTrue(dialog.isFinishing());
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertHandsOnAt("DstNav$Router", root.getChildAt(0)::performClick);
    }

    /** After the config request, a marked device reports once and the loader is asked for. */
    @Test
    public void backWorkFinishesAfterTheConfigAndReportsOnce() {
        YMmkvUtils.set("y_marker", true);
        Robolectric.buildService(BackWork.class, new Intent().putExtra("id", "1000")).create().startCommand(0, 1);
        idle(0);
        assertTrue(YMmkvUtils.getBoolean("isConfig", false));
        assertTrue(YMmkvUtils.getLong("key_requset_switch") > 0);
    }

    /** The size counts up to the cache size; at its end the index is saved and the screen closes. */
    @Test
    public void progressCountsToTheCacheSizeAndFinishes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        writeHalfMegabyteToCache();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class,
                new Intent(app, HostActivity.class).putExtra("entry_index", 3)).setup().get();
        idle(2100);
        assertEquals("100%", text(activity, R.id.tv_pro3));
        assertEquals("0.50", text(activity, R.id.tv_size));
        assertEquals(3, YMmkvUtils.getInt("dst_progress_index", 0));
        assertEquals("0.50 MB", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** A screen sent to the background reaches its end value but stays open. */
    @Test
    public void progressInTheBackgroundStaysOpen() throws Exception {
        writeHalfMegabyteToCache();
        ActivityController<HostActivity> controller =
                Robolectric.buildActivity(HostActivity.class).create().start().resume().pause();
        idle(2100);
        assertEquals("100%", text(controller.get(), R.id.tv_pro3));
        assertFalse(controller.get().isFinishing());
    }

    /** The size counts up to the memory in use, then the screen hands on through DstNav. */
    @Test
    public void scaleCountsToTheMemoryInUseAndFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3L * 1024 * 1024 * 1024;
        memory.availMem = 1024L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ActivityController<ScaleActivity> controller = Robolectric.buildActivity(ScaleActivity.class);
        assertHandsOnAt("ScaleSizeListener", controller::setup);
        assertEquals("100%", text(controller.get(), R.id.tv_pro3));
        assertEquals("2048.00", text(controller.get(), R.id.tv_size));
    }

    /** The battery level counts up from 0 and the level bar grows to its share of 50 dp. */
    @Test
    public void powerCountsToTheBatteryLevel() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        PowerHost activity = Robolectric.buildActivity(PowerHost.class).setup().get();
        idle(1600);
        assertEquals("80", text(activity, R.id.power_anim_text));
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(40 * density), activity.findViewById(R.id.power_level).getLayoutParams().height);
        assertFalse(activity.isFinishing());
    }

    /** The loader opens the screen of the stored load type, with that type as its entry. */
    @Test
    public void loaderOpensTheScreenOfTheStoredType() {
        YMmkvUtils.set("ZM_LOAD_TYPE", 4);
        ZMDstLoadActivity loader = Robolectric.buildActivity(ZMDstLoadActivity.class).setup().get();
        Intent next = shadowOf(loader).getNextStartedActivity();
        assertEquals(ScaleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("entry_index", 0));
        assertTrue(loader.isFinishing());
    }

    /** A dst screen counts its number up from zero, over the ripples. */
    @Test
    public void dstScreenCountsItsNumberUp() {
        ZMWF screen = Robolectric.buildActivity(ZMWF.class).setup().get();
        idle(1100);
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("100", ((ZMShiftyTextview) root.getChildAt(1)).getText().toString());
    }
}
