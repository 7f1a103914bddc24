/*
 * Holds one tracking event as a protobuf-nano message: a 64-bit eventTime, twenty-six string
 * fields (numbers 2 to 27) and a string-to-string extra map under field 28. writeTo and
 * computeSerializedSize share the same skip-default tests, so the predicted size matches the bytes
 * written. mergeFrom reads tags until the input ends and overwrites fields in place. parseFrom
 * wraps that for a whole byte array and returns null instead of throwing. Prices, codes and
 * durations are carried as text, so they are encoded exactly as set, with no numeric parsing.
 */
package com.zaltelio.pb.data.daq.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One tracking event (protobuf-nano). */
public final class AdEventLog extends MessageNano {
    /**
     * eventTime is the only numeric field; 0 means it is not written at all.
     */
    public long eventTime = 0L;
    public String logId = "";
    public String event = "";
    public String adSlotId = "";
    public String adType = "";
    public String adRequestId = "";
    /**
     * bidType and adsId are strings here, unlike the int fields of the same names in the config
     * message, so their values are stored as whatever text the caller puts in.
     */
    public String bidType = "";
    public String adsId = "";
    public String adsSlotId = "";
    public String adsBidCpm = "";
    public String adBidfloorCpm = "";
    public String adsErrorCode = "";
    public String adsErrorMsg = "";
    public String adsVersion = "";
    public String clickTrigger = "";
    public String statusCode = "";
    public String adFromCache = "";
    public String statusMsg = "";
    public String duration = "";
    public String adTrafficId = "";
    public String adErrorCode = "";
    public String adErrorMsg = "";
    public String adMarginRate = "";
    public String adContractType = "";
    public String adMode = "";
    public String adBidPrice = "";
    public String adsBidSettlementCpm = "";
    /**
     * extra starts null. Null and an empty map both encode to nothing, and mergeFrom creates the
     * map on its first entry.
     */
    public java.util.Map<String, String> extra;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // eventTime is written as an int64 varint, so small positive values take few bytes while a
        // negative one takes ten.
        if (eventTime != 0) output.writeInt64(1, eventTime);
        // Null and "" strings are both omitted, so after a round trip any such field reads back as
        // "".
        if (logId != null && !logId.equals("")) output.writeString(2, logId);
        if (event != null && !event.equals("")) output.writeString(3, event);
        if (adSlotId != null && !adSlotId.equals("")) output.writeString(4, adSlotId);
        if (adType != null && !adType.equals("")) output.writeString(5, adType);
        if (adRequestId != null && !adRequestId.equals("")) output.writeString(6, adRequestId);
        if (bidType != null && !bidType.equals("")) output.writeString(7, bidType);
        if (adsId != null && !adsId.equals("")) output.writeString(8, adsId);
        if (adsSlotId != null && !adsSlotId.equals("")) output.writeString(9, adsSlotId);
        if (adsBidCpm != null && !adsBidCpm.equals("")) output.writeString(10, adsBidCpm);
        if (adBidfloorCpm != null && !adBidfloorCpm.equals("")) output.writeString(11, adBidfloorCpm);
        if (adsErrorCode != null && !adsErrorCode.equals("")) output.writeString(12, adsErrorCode);
        if (adsErrorMsg != null && !adsErrorMsg.equals("")) output.writeString(13, adsErrorMsg);
        if (adsVersion != null && !adsVersion.equals("")) output.writeString(14, adsVersion);
        if (clickTrigger != null && !clickTrigger.equals("")) output.writeString(15, clickTrigger);
        if (statusCode != null && !statusCode.equals("")) output.writeString(16, statusCode);
        if (adFromCache != null && !adFromCache.equals("")) output.writeString(17, adFromCache);
        if (statusMsg != null && !statusMsg.equals("")) output.writeString(18, statusMsg);
        if (duration != null && !duration.equals("")) output.writeString(19, duration);
        if (adTrafficId != null && !adTrafficId.equals("")) output.writeString(20, adTrafficId);
        if (adErrorCode != null && !adErrorCode.equals("")) output.writeString(21, adErrorCode);
        if (adErrorMsg != null && !adErrorMsg.equals("")) output.writeString(22, adErrorMsg);
        if (adMarginRate != null && !adMarginRate.equals("")) output.writeString(23, adMarginRate);
        if (adContractType != null && !adContractType.equals("")) output.writeString(24, adContractType);
        if (adMode != null && !adMode.equals("")) output.writeString(25, adMode);
        if (adBidPrice != null && !adBidPrice.equals("")) output.writeString(26, adBidPrice);
        if (adsBidSettlementCpm != null && !adsBidSettlementCpm.equals("")) output.writeString(27, adsBidSettlementCpm);
        // Each map entry is written as its own length-delimited message under field 28, with both
        // key and value as strings. Entries appear in the map's iteration order.
        if (extra != null) InternalNano.serializeMapField(output, extra, 28, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must mirror writeTo field by field. A changed condition or number in one method but
        // not the other makes the declared size disagree with the output.
        int size = super.computeSerializedSize();
        if (eventTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, eventTime);
        if (logId != null && !logId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, logId);
        if (event != null && !event.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, event);
        if (adSlotId != null && !adSlotId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, adSlotId);
        if (adType != null && !adType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, adType);
        if (adRequestId != null && !adRequestId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, adRequestId);
        if (bidType != null && !bidType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, bidType);
        if (adsId != null && !adsId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, adsId);
        if (adsSlotId != null && !adsSlotId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, adsSlotId);
        if (adsBidCpm != null && !adsBidCpm.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, adsBidCpm);
        if (adBidfloorCpm != null && !adBidfloorCpm.equals("")) size += CodedOutputByteBufferNano.computeStringSize(11, adBidfloorCpm);
        if (adsErrorCode != null && !adsErrorCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, adsErrorCode);
        if (adsErrorMsg != null && !adsErrorMsg.equals("")) size += CodedOutputByteBufferNano.computeStringSize(13, adsErrorMsg);
        if (adsVersion != null && !adsVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(14, adsVersion);
        if (clickTrigger != null && !clickTrigger.equals("")) size += CodedOutputByteBufferNano.computeStringSize(15, clickTrigger);
        if (statusCode != null && !statusCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(16, statusCode);
        if (adFromCache != null && !adFromCache.equals("")) size += CodedOutputByteBufferNano.computeStringSize(17, adFromCache);
        if (statusMsg != null && !statusMsg.equals("")) size += CodedOutputByteBufferNano.computeStringSize(18, statusMsg);
        if (duration != null && !duration.equals("")) size += CodedOutputByteBufferNano.computeStringSize(19, duration);
        if (adTrafficId != null && !adTrafficId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(20, adTrafficId);
        if (adErrorCode != null && !adErrorCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(21, adErrorCode);
        if (adErrorMsg != null && !adErrorMsg.equals("")) size += CodedOutputByteBufferNano.computeStringSize(22, adErrorMsg);
        if (adMarginRate != null && !adMarginRate.equals("")) size += CodedOutputByteBufferNano.computeStringSize(23, adMarginRate);
        if (adContractType != null && !adContractType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(24, adContractType);
        if (adMode != null && !adMode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(25, adMode);
        if (adBidPrice != null && !adBidPrice.equals("")) size += CodedOutputByteBufferNano.computeStringSize(26, adBidPrice);
        if (adsBidSettlementCpm != null && !adsBidSettlementCpm.equals("")) size += CodedOutputByteBufferNano.computeStringSize(27, adsBidSettlementCpm);
        if (extra != null) size += InternalNano.computeMapFieldSize(extra, 28, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        return size;
    }

    @Override
    public AdEventLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // Tags are computed as field*8+wire type. For example, eventTime (field 1, varint) is
            // 8, logId (field 2, length-delimited) is 18, and extra (field 28) is 28*8+2 = 226.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // eventTime is the only field read as a varint; every other known tag here is
                // length-delimited.
                case 8: eventTime = input.readInt64(); break;
                case 18: logId = input.readString(); break;
                case 26: event = input.readString(); break;
                case 34: adSlotId = input.readString(); break;
                case 42: adType = input.readString(); break;
                case 50: adRequestId = input.readString(); break;
                case 58: bidType = input.readString(); break;
                case 66: adsId = input.readString(); break;
                case 74: adsSlotId = input.readString(); break;
                case 82: adsBidCpm = input.readString(); break;
                case 90: adBidfloorCpm = input.readString(); break;
                case 98: adsErrorCode = input.readString(); break;
                case 106: adsErrorMsg = input.readString(); break;
                case 114: adsVersion = input.readString(); break;
                case 122: clickTrigger = input.readString(); break;
                // Field 16 and above have tags over 127, encoded in two varint bytes; readTag
                // returns the full value, such as 130 for statusCode.
                case 130: statusCode = input.readString(); break;
                case 138: adFromCache = input.readString(); break;
                case 146: statusMsg = input.readString(); break;
                case 154: duration = input.readString(); break;
                case 162: adTrafficId = input.readString(); break;
                case 170: adErrorCode = input.readString(); break;
                case 178: adErrorMsg = input.readString(); break;
                case 186: adMarginRate = input.readString(); break;
                case 194: adContractType = input.readString(); break;
                case 202: adMode = input.readString(); break;
                case 210: adBidPrice = input.readString(); break;
                case 218: adsBidSettlementCpm = input.readString(); break;
                // The values 10 and 18 are the key and value tags inside each entry. When the same
                // key appears twice in the input, the later entry replaces the earlier one.
                case 226: extra = InternalNano.mergeMapEntry(input, extra, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18); break;
                // An unknown tag is skipped. Only an end-group tag makes parseUnknownField return
                // false, and that ends the merge with what has been read so far.
                default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** Null when the bytes are not a AdEventLog. */
    public static AdEventLog parseFrom(byte[] data) {
        try {
            // The whole array is parsed into a fresh instance. An empty array yields an AdEventLog
            // with all defaults, not null; only bytes that fail to parse reach the catch below.
            return MessageNano.mergeFrom(new AdEventLog(), data);
        } catch (Exception e) {
            // Every exception is swallowed, so callers cannot tell malformed bytes from other
            // failures, only that no event was produced.
            return null;
        }
    }
}
