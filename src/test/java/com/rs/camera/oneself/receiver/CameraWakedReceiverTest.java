/*
 * Checks under Robolectric that a push.WAKE broadcast with a type extra of 2 reaches
 * CameraWakedReceiver, which must then log "report activity 1" under the YSky tag.
 */
package com.rs.camera.oneself.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CameraWakedReceiverTest {

    /** Robolectric doesn't register the manifest's receivers here: check the declaration, then register one. */
    @Test
    public void wakeUpIsReportedAsActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getReceiverInfo throws NameNotFoundException when the receiver isn't declared in the
        // manifest, which fails the test; its result is unused.
        context.getPackageManager().getReceiverInfo(new ComponentName(context, CameraWakedReceiver.class), 0);
        context.registerReceiver(new CameraWakedReceiver(), new IntentFilter("push.WAKE"));

        context.sendBroadcast(new Intent("push.WAKE").putExtra("type", 2));
        // sendBroadcast only queues delivery on the main looper; idling the looper runs onReceive
        // before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogsForTag("YSky").stream().anyMatch(l -> l.msg.equals("report activity 1")));
    }
}
