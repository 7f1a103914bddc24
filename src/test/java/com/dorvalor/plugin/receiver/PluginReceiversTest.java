/*
 * pushConfig sends a config broadcast and runs the main looper; sendTask sends an ordered task
 * broadcast and reads back the code, data and task_key extra the receiver set. The tests check
 * that a config is stored and recorded, that an allowed action is answered with the task JSON, and
 * that denied, unlisted or switched-off actions leave the starting RESULT_CANCELED.
 */
package com.dorvalor.plugin.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.plugin.config.PluginConfig;
import sdk.core.plugin.config.PluginManager;
import sdk.core.plugin.task.dispatch.ConfigRecorder;
import sdk.core.plugin.task.store.PluginConfigStore;

@RunWith(RobolectricTestRunner.class)
public class PluginReceiversTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Written by sendTask's final receiver: result[0] is the result data, result[1] the task_key
     * extra.
     */
    private final String[] result = new String[2];

    /** Robolectric doesn't register the manifest's receivers here: check the declaration, then register one. */
    @Before
    public void registerManifestReceivers() throws Exception {
        // getReceiverInfo throws NameNotFoundException for a receiver that is not declared, so a
        // missing manifest entry fails setUp.
        context.getPackageManager().getReceiverInfo(new ComponentName(context, ConfigUpdateReceiver.class), 0);
        context.getPackageManager().getReceiverInfo(new ComponentName(context, PluginBroadcastReceiver.class), 0);
        context.registerReceiver(new ConfigUpdateReceiver(), new IntentFilter("plugin.CONFIG"));
        IntentFilter tasks = new IntentFilter("plugin.RUN");
        tasks.addAction("plugin.STOP");
        tasks.addAction("plugin.OTHER");
        // One receiver takes all three actions, so plugin.OTHER, which the config does not list,
        // still reaches it.
        context.registerReceiver(new PluginBroadcastReceiver(), tasks);
    }

    /**
     * switchState goes into the data JSON's switch field and denied into a string array extra; the
     * config lists plugin.RUN and plugin.STOP and names tid as the task-id extra.
     */
    private void pushConfig(int switchState, String... denied) {
        Intent intent = new Intent("plugin.CONFIG")
                .putExtra("plugin.CONFIG", "full")
                .putExtra("data", "{\"switch\":" + switchState + ",\"actions\":[\"plugin.RUN\",\"plugin.STOP\"],"
                        + "\"extras\":{\"taskId\":\"tid\"}}")
                .putExtra("denied", denied);
        context.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so idle runs the receiver before the test
        // reads the store.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int sendTask(String action) {
        Intent intent = new Intent(action)
                .putExtra("tid", "task-7").putExtra("origin_id", "host").putExtra("user_data", "u1")
                .putExtra("task_key", "running-1").putExtra("task_info", "info").putExtra("status", 3);
        // -100 stays only if the final receiver never ran.
        final int[] code = {-100};
        // The final receiver runs last and reads what PluginBroadcastReceiver set; RESULT_CANCELED
        // is the starting code, kept when nothing sets a result.
        context.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                code[0] = getResultCode();
                result[0] = getResultData();
                result[1] = getResultExtras(true).getString("task_key");
            }
        }, null, Activity.RESULT_CANCELED, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return code[0];
    }

    @Test
    public void configBroadcastIsStoredAndTaskBroadcastDispatched() throws Exception {
        pushConfig(1);
        assertEquals("full", PluginConfigStore.getPluginConfigStore().getUpdateType());

        // 3 is the status extra, passed back as the result code.
        assertEquals(3, sendTask("plugin.RUN"));
        JSONObject task = new JSONObject(result[0]);
        assertEquals("task-7", task.getString("taskId"));
        assertEquals("host", task.getString("originId"));
        assertEquals("u1", task.getString("userData"));
        assertEquals("running-1", result[1]);
        PluginConfig recorded = ConfigRecorder.getInstance().getPluginConfig();
        // The recorded config holds tid from the pushed extras, the extra that carried "task-7".
        assertEquals("tid", recorded.getTaskIdExtra());
    }

    @Test
    public void deniedUnknownAndSwitchedOffActionsAreNotDispatched() {
        pushConfig(1, "plugin.STOP");
        // A denied action and an action outside the config's list both leave RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, sendTask("plugin.STOP"));
        assertEquals(Activity.RESULT_CANCELED, sendTask("plugin.OTHER"));
        // Denying plugin.STOP leaves plugin.RUN in the config's action list.
        assertTrue(PluginManager.getInstance(context).getPluginConfig().getActions().contains("plugin.RUN"));

        pushConfig(0);
        assertEquals(Activity.RESULT_CANCELED, sendTask("plugin.RUN"));
        // The config is recorded even when the switch stops dispatch; assertSame holds for 0
        // because boxing reuses cached Integer objects for small values.
        assertSame(0, ConfigRecorder.getInstance().getPluginConfig().getSwitchState());
    }
}
