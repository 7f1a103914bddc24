/*
 * Holds pending records in arrival order with a running total of their lengths, trimming the
 * oldest past maxBytes; every method locks the store.
 */
package com.zaltelio.utils.monitor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Events waiting for upload; past maxBytes the oldest are dropped.
 */
public class DataStore {
    public final LinkedList<String> events = new LinkedList<>();
    public long bytes;
    public long maxBytes;

    public DataStore(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public synchronized void add(String event) {
        events.add(event);
        bytes += event.length();
        // The newest record always stays: with maxBytes 100, lengths 40, 40 and 40 drop the first
        // (120 to 80), and a single 150 record stays alone.
        while (bytes > maxBytes && events.size() > 1) {
            bytes -= events.removeFirst().length();
        }
    }

    public synchronized List<String> peekAll() {
        return new ArrayList<>(events);
    }

    public synchronized void remove(List<String> sent) {
        for (String event : sent) {
            if (events.remove(event)) bytes -= event.length();
        }
    }
}
