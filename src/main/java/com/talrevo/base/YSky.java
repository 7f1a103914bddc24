package com.talrevo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.rs.camera.oneself.util.ChannelUtil;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YPriceBean;
import com.talrevo.base.ybase.YBastApp;
import com.talrevo.base.yok.YOkCallBack;
import com.talrevo.base.yuts.YMmkvUtils;
import com.talrevo.base.ywall.ybean.YWallMsg;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Entry of the ad platform's SDK. Its server can't be had: what the server would decide (whether
 * ads show, the positions, the price rules, the device fingerprint) is read from the settings in
 * YMmkvUtils, and reports are written to the log. Hidden strings stay hidden: decode looks its
 * argument up in the settings.
 */
public final class YSky {
    public static final String XT_NATIVE = "xt_native";
    public static final String XT_FULLVIDEO = "xt_fullvideo";
    public static final String S_AGREEMENT_CLICK_EVENT = "s_agreement_click_event";

    private static final String TAG = "YSky";

    private YSky() {
    }

    /** Hidden strings stay hidden: a text stands for the value the setting "y_decode_<text>" gives it, else for itself. */
    public static String decode(String text) {
        return YMmkvUtils.getString("y_decode_" + text, text);
    }

    /** Whether ads are shown (setting "y_is_show", off unless set). */
    public static boolean getYIsShow() {
        return YMmkvUtils.getBoolean("y_is_show", false);
    }

    /** Whether this install is tagged for ads (setting "y_tag_app"). */
    public static boolean isYTagApp() {
        return YMmkvUtils.getBoolean("y_tag_app", false);
    }

    /** Whether this device is marked (setting "y_marker"). */
    public static boolean isYMarker() {
        return YMmkvUtils.getBoolean("y_marker", false);
    }

    /** The position with this id: its ad unit and network type from the settings "luck_id_<id>", "luck_type_id_<id>". */
    public static YBean findXBeanByPositionId(String positionId) {
        return new YBean(positionId, positionId, YMmkvUtils.getString("luck_id_" + positionId),
                YMmkvUtils.getInt("luck_type_id_" + positionId, 0));
    }

    public static YPriceBean getYKeyBehaviors() {
        return price("y_key_behaviors");
    }

    public static YPriceBean getYKeyTtArou() {
        return price("y_key_tt_arou");
    }

    private static YPriceBean price(String key) {
        String json = YMmkvUtils.getString(key);
        return json.isEmpty() ? null : new Gson().fromJson(json, YPriceBean.class);
    }

    public static String getPkg() {
        return YBastApp.yApp.getPackageName();
    }

    public static String getCnl() {
        return ChannelUtil.getChannel(YBastApp.yApp);
    }

    /** Counts the ad requests made. */
    public static void reqCount() {
        YMmkvUtils.set("y_req_count", YMmkvUtils.getInt("y_req_count", 0) + 1);
    }

    /** The first configuration request: there is no server, so the callback finishes at once. */
    public static void reqYFirstSerConfig(YOkCallBack callBack, boolean newApi) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callBack.success();
            callBack.finish();
        });
    }

    public static void getFingerprint(YOkCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(callBack::finish);
    }

    public static void reportAgreementClick() {
        Log.i(TAG, "report agreement click");
    }

    public static void reqYReport(String event) {
        Log.i(TAG, "report " + event);
    }

    public static void reqYReport(Map<String, ?> params) {
        Log.i(TAG, "report " + params);
    }

    public static void reqYReportActivity(String type) {
        Log.i(TAG, "report activity " + type);
    }

    public static void deviceYActive() {
        Log.i(TAG, "device active");
    }

    public static void showExitDst(Context context) {
        Log.i(TAG, "exit page");
    }

    /** The wallpaper page: the wallpaper counts as set, and the app hears it through YWallMsg 111. */
    public static void showYWallWgX1(Activity activity, boolean show) {
        EventBus.getDefault().post(new YWallMsg(111));
    }

    private static File bjFile() {
        return new File(YBastApp.yApp.getFilesDir(), "ybj");
    }

    public static boolean isYBjFileExistx() {
        return bjFile().exists();
    }

    public static void writeYBjFilex(Context context) {
        try {
            bjFile().createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "bj file", e);
        }
    }
}
