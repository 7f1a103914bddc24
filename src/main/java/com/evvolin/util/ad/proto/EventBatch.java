/*
 * Holds a named batch of AdCreative records, three long values and a label as a protobuf message,
 * with writeTo, b() and mergeFrom handling fields 1 to 6 under matching conditions. Empty strings
 * and zero longs are left out when written. When parsing, entries of repeated field 2 are appended
 * to the existing records instead of replacing them. parseFrom builds a fresh instance and fills
 * it from a byte array.
 */
package com.evvolin.util.ad.proto;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

import java.io.IOException;

public final class EventBatch extends MessageNano {

    public String name;
    /**
     * Each non-null element is written as a separate field-2 entry, and null elements are skipped.
     */
    public AdCreative[] records;
    public long startTime;
    public long endTime;
    public long count;
    public String label;

    public EventBatch() {
        reset();
    }

    /**
     * Starts from a freshly reset instance, so any field absent from data keeps its default.
     */
    public static EventBatch parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new EventBatch(), data);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // equals is called on the string itself, so name and label must be non-null when written,
        // which reset ensures until they are reassigned.
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (records != null && records.length > 0) {
            for (int i = 0; i < records.length; i++) {
                AdCreative element = records[i];
                if (element != null) {
                    output.d(2, element);
                }
            }
        }
        // A value of 0 is never written, so a startTime of 0 reads back the same as no startTime
        // at all.
        if (startTime != 0L) {
            output.g(3, startTime);
        }
        if (endTime != 0L) {
            output.g(4, endTime);
        }
        if (count != 0L) {
            output.g(5, count);
        }
        if (!label.equals("")) {
            output.writeString(6, label);
        }
        super.writeTo(output);
    }

    @Override
    public int b() {
        // Every condition below mirrors one in writeTo, so the sum matches what writeTo emits only
        // while the two methods stay in step.
        int size = super.b();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (records != null && records.length > 0) {
            for (int i = 0; i < records.length; i++) {
                AdCreative element = records[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.b(2, element);
                }
            }
        }
        if (startTime != 0L) {
            size += CodedOutputByteBufferNano.b(3, startTime);
        }
        if (endTime != 0L) {
            size += CodedOutputByteBufferNano.b(4, endTime);
        }
        if (count != 0L) {
            size += CodedOutputByteBufferNano.b(5, count);
        }
        if (!label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, label);
        }
        return size;
    }

    @Override
    public EventBatch mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.w();
            // Tags are field number << 3 | wire type. For example, 24, 32 and 40 are fields 3 to 5
            // as varints, and 50 is field 6, length-delimited.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    name = input.readString();
                    break;
                case 18:
                    // append all consecutive entries of the repeated field to the existing ones
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // For example, if records already holds 1 entry and 2 more follow in a row,
                    // newArray has 3 slots: slot 0 is copied, and slots 1 and 2 are read.
                    int i = records == null ? 0 : records.length;
                    AdCreative[] newArray = new AdCreative[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(records, 0, newArray, 0, i);
                    }
                    // No w() call follows the last entry, so the outer loop makes that call on its
                    // next round.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new AdCreative();
                        input.readMessage(newArray[i]);
                        input.w();
                    }
                    newArray[i] = new AdCreative();
                    input.readMessage(newArray[i]);
                    records = newArray;
                    break;
                case 24:
                    startTime = input.l();
                    break;
                case 32:
                    endTime = input.l();
                    break;
                case 40:
                    count = input.l();
                    break;
                case 50:
                    label = input.readString();
                    break;
                default:
                    // A false result from parseUnknownField ends parsing and returns the fields
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Returns this so calls can be chained, and the constructor relies on it to start every field
     * at its default.
     */
    public EventBatch reset() {
        name = "";
        records = AdCreative.emptyArray();
        startTime = 0L;
        endTime = 0L;
        count = 0L;
        label = "";
        cachedSize = -1;

        return this;
    }
}
