package tracking.stats;

import com.talrevo.base.YSky;

/** Sends one stats event, by its id, through the app's report channel. */
public final class StatsReporter {

    private StatsReporter() {
    }

    public static void report(String id) {
        YSky.reqYReport(id);
    }
}
