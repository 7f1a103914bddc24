package com.tencent.tgpa.lite.report;

import com.tencent.tgpa.lite.util.Logger;

/** Reports an event as a key and value to the log. */
public class EventReporter {

    public static void report(String key, String value) {
        Logger.info("report " + key + "=" + value);
    }
}
