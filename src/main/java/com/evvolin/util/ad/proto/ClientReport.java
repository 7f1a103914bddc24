/*
 * Holds one client report as a protobuf message and converts it to and from the wire format.
 * writeTo emits each set field under its number from 1 to 10, b() adds up the sizes of the same
 * fields, and mergeFrom reads tagged fields back into this object. All three methods handle the
 * same fields under the same conditions, so a change to one field has to be made in each of them.
 * Default values (empty strings, zero, null) are never written, and reset, which the constructor
 * calls, puts every field back to those defaults.
 */
package com.evvolin.util.ad.proto;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

import java.io.IOException;

public final class ClientReport extends MessageNano {

    public String packageName;
    public String appVersion;
    public ConfigRequest2 deviceInfo;
    public AppInfo networkInfo;
    public SessionDetails sessionInfo;
    /**
     * Repeated field 6, where each non-null entry is written as its own field-6 record and null
     * entries are dropped on write.
     */
    public Report[] events;
    public String sdkVersion;
    public String userId;
    /**
     * Written only when non-zero, so a platform of 0 and an absent platform look the same on the
     * wire.
     */
    public int platform;
    public String locale;

    public ClientReport() {
        reset();
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // equals is called on the string itself, so every string field must be non-null here.
        // reset sets them to empty strings, and a null assigned from outside would throw
        // NullPointerException.
        if (!packageName.equals("")) {
            output.writeString(1, packageName);
        }
        if (!appVersion.equals("")) {
            output.writeString(2, appVersion);
        }
        if (deviceInfo != null) {
            output.d(3, deviceInfo);
        }
        if (networkInfo != null) {
            output.d(4, networkInfo);
        }
        if (sessionInfo != null) {
            output.d(5, sessionInfo);
        }
        if (events != null && events.length > 0) {
            for (int i = 0; i < events.length; i++) {
                Report element = events[i];
                if (element != null) {
                    output.d(6, element);
                }
            }
        }
        if (!sdkVersion.equals("")) {
            output.writeString(7, sdkVersion);
        }
        if (!userId.equals("")) {
            output.writeString(8, userId);
        }
        if (platform != 0) {
            output.i(9, platform);
        }
        if (!locale.equals("")) {
            output.writeString(10, locale);
        }
        super.writeTo(output);
    }

    @Override
    public int b() {
        // Each condition below mirrors one in writeTo, so the total matches what writeTo emits
        // only while the two methods stay in step.
        int size = super.b();
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
        }
        if (!appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, appVersion);
        }
        if (deviceInfo != null) {
            size += CodedOutputByteBufferNano.b(3, deviceInfo);
        }
        if (networkInfo != null) {
            size += CodedOutputByteBufferNano.b(4, networkInfo);
        }
        if (sessionInfo != null) {
            size += CodedOutputByteBufferNano.b(5, sessionInfo);
        }
        if (events != null && events.length > 0) {
            for (int i = 0; i < events.length; i++) {
                Report element = events[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.b(6, element);
                }
            }
        }
        if (!sdkVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, sdkVersion);
        }
        if (!userId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, userId);
        }
        if (platform != 0) {
            size += CodedOutputByteBufferNano.c(9, platform);
        }
        if (!locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, locale);
        }
        return size;
    }

    @Override
    public ClientReport mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.w();
            // Each tag packs the field number and wire type as number << 3 | type. For example, 10
            // is field 1 with type 2 (length-delimited), and 72 is field 9 with type 0 (varint).
            switch (tag) {
                // A tag of 0 ends the loop and returns the message merged so far.
                case 0:
                    return this;
                case 10:
                    packageName = input.readString();
                    break;
                case 18:
                    appVersion = input.readString();
                    break;
                case 26:
                    // An existing sub-message is reused, so when field 3 appears more than once,
                    // readMessage merges into it instead of replacing it.
                    if (deviceInfo == null) {
                        deviceInfo = new ConfigRequest2();
                    }
                    input.readMessage(deviceInfo);
                    break;
                case 34:
                    if (networkInfo == null) {
                        networkInfo = new AppInfo();
                    }
                    input.readMessage(networkInfo);
                    break;
                case 42:
                    if (sessionInfo == null) {
                        sessionInfo = new SessionDetails();
                    }
                    input.readMessage(sessionInfo);
                    break;
                case 50:
                    // append all consecutive entries of the repeated field to the existing ones
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    // New entries go after any existing ones. For example, with 2 events already
                    // held and 3 field-6 entries in a row, newArray has 5 slots: slots 0 and 1 are
                    // copied, and slots 2 to 4 are read.
                    int i = events == null ? 0 : events.length;
                    Report[] newArray = new Report[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(events, 0, newArray, 0, i);
                    }
                    // Only the first arrayLength - 1 entries are followed by a w() call. The last
                    // entry is read below with no call after it, leaving the next round of the
                    // outer loop to make that call itself.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Report();
                        input.readMessage(newArray[i]);
                        input.w();
                    }
                    newArray[i] = new Report();
                    input.readMessage(newArray[i]);
                    events = newArray;
                    break;
                case 58:
                    sdkVersion = input.readString();
                    break;
                case 66:
                    userId = input.readString();
                    break;
                case 72:
                    platform = input.k();
                    break;
                case 82:
                    locale = input.readString();
                    break;
                default:
                    // Unrecognised tags go to parseUnknownField, and a false result stops parsing
                    // and returns the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public ClientReport reset() {
        packageName = "";
        appVersion = "";
        deviceInfo = null;
        networkInfo = null;
        sessionInfo = null;
        events = Report.getEmptyArray();
        sdkVersion = "";
        userId = "";
        platform = 0;
        locale = "";
        cachedSize = -1;

        return this;
    }
}
