/*
 * Names the one event kind, TRACK, whose getValue string is "track".
 */
package com.zaltelio.utils.monitor;

public enum EventType {
    TRACK("track");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
