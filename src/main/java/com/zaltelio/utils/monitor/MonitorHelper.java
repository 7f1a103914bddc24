/*
 * init turns MonitorLog's enabled flag off; enable turns it on.
 */
package com.zaltelio.utils.monitor;

public class MonitorHelper {
    public static void init() {
        MonitorLog.enabled = false;
    }

    public static void enable() {
        MonitorLog.enabled = true;
    }
}
