package com.evvolin.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evvolin.UbixTestBase;
import com.evvolin.monitor.data.store.EventStore;
import com.evvolin.util.ad.proto.Report;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest extends UbixTestBase {

    /**
     * Pairs each collected event's name with the ad_slot_id in its JSON note, in the order the
     * collector received them.
     */
    private List<String> collected() throws Exception {
        List<String> names = new ArrayList<>();
        for (Report event : collector.events) {
            names.add(event.name + " " + new JSONObject(event.note).optString("ad_slot_id"));
        }
        return names;
    }

    @Test
    public void uploadsEventBatchThatCollectorDecodes() throws Exception {
        EventReporter reporter = EventReporter.getInstance(app);
        reporter.reportEvent("show_ssp_ad", Map.of("ad_slot_id", "s1"));
        reporter.reportEvent("click_ssp_ad_click", Map.of("ad_slot_id", "s2"));
        // requestFlush is repeated on each turn of the wait, so the test doesn't depend on when a
        // single flush would run.
        waitFor(() -> {
            reporter.uploader.requestFlush();
            return collector.events.size() >= 2;
        });
        assertEquals(List.of("show_ssp_ad s1", "click_ssp_ad_click s2"), collected());
        // user-7 is the user id that UbixTestBase.launchSdk gives the SDK.
        assertEquals(List.of(app.getPackageName(), "user-7"),
                List.of(collector.batches.get(0).packageName, collector.batches.get(0).userId));
        waitFor(() -> EventStore.getInstance().queryEvents("events", 50) == null);
    }

    @Test
    public void dropsBatchTheCollectorRefusesAndSendsLaterOnes() throws Exception {
        EventUploader uploader = EventReporter.getInstance(app).uploader;
        uploader.enqueueEvent("", new JSONObject());
        waitFor(() -> {
            uploader.requestFlush();
            return collector.refused > 0;
        });
        // The refused batch also leaves the store rather than staying for another send.
        waitFor(() -> EventStore.getInstance().queryEvents("events", 50) == null);

        EventReporter.getInstance(app).reportEvent("show_ssp_ad", Map.of("ad_slot_id", "s3"));
        waitFor(() -> {
            uploader.requestFlush();
            return !collector.events.isEmpty();
        });
        assertEquals(List.of("show_ssp_ad s3"), collected());
        // There is still one refusal, so the dropped batch wasn't sent again with the later event.
        assertEquals(1, collector.refused);
        // The sent batch leaves the store once the collector's answer is handled.
        waitFor(() -> EventStore.getInstance().queryEvents("events", 50) == null);
    }

    @Test
    public void runnerStopsWhileTheSecondQueueIsSelected() throws Exception {
        TaskRunner runner = new TaskRunner();
        runner.queue = new TaskQueue();
        runner.queue.setUsePrimary(false); // leaves a wake-up task in the primary queue
        Thread thread = new Thread(runner);
        thread.start();
        // The sleep lets the thread enter run before stop is called; join then waits at most 2 s.
        Thread.sleep(200);
        runner.stop();
        thread.join(2000);
        assertFalse(thread.isAlive());
    }
}
