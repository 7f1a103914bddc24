package com.evvolin.util.config.model;

import com.evvolin.util.ad.proto.ClientReport;
import com.evvolin.util.ad.proto.Report;
import com.evvolin.util.ULog;
import com.evvolin.util.pb.google.MessageNano;

/**
 * Reads an event upload's body back (a ClientReport) for the debug log: signature holds its events.
 */
public class EventMessageParser {
    public Report[] signature;

    public static EventMessageParser parse(byte[] data) {
        EventMessageParser parsed = new EventMessageParser();
        parsed.signature = MessageNano.mergeFrom(new ClientReport(), data).events;
        for (Report event : parsed.signature) {
            ULog.d("event " + event.name + " " + event.note);
        }
        return parsed;
    }
}
