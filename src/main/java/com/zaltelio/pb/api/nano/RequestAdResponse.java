/*
 * Decodes and encodes a server reply made of a status code and a list of configuration entries.
 * Each entry holds integer, long and string settings, one nested block of three long counters and
 * its own list of further messages. Parsing nests: RequestAdResponse.mergeFrom hands each field-2
 * payload to a fresh AdConfig, and AdConfig.mergeFrom in turn fills SlotLimits and the
 * SdkConfigMessage array. Encoding walks the same tree in the other direction, and at each level
 * the size pass mirrors the write pass.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The mediation server's answer to a config request (protobuf-nano). */
public final class RequestAdResponse extends MessageNano {
    /**
     * One configuration entry. The outer message can hold any number of these, kept in the order
     * they appear in the bytes.
     */
    public static final class AdConfig extends MessageNano {
        /**
         * Three 64-bit counters sent as field 11 of AdConfig. Each is a varint, so a zero value is
         * left out and a negative value costs ten bytes.
         */
        public static final class SlotLimits extends MessageNano {
            public long uvReq = 0L;
            public long uvImp = 0L;
            public long uvClick = 0L;

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (uvReq != 0) output.writeInt64(1, uvReq);
                if (uvImp != 0) output.writeInt64(2, uvImp);
                if (uvClick != 0) output.writeInt64(3, uvClick);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (uvReq != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, uvReq);
                if (uvImp != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, uvImp);
                if (uvClick != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, uvClick);
                return size;
            }

            @Override
            public SlotLimits mergeFrom(CodedInputByteBufferNano input) throws IOException {
                MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: return this;
                        // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type,
                        // computed as n << 3.
                        case 8: uvReq = input.readInt64(); break;
                        case 16: uvImp = input.readInt64(); break;
                        case 24: uvClick = input.readInt64(); break;
                        default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    }
                }
            }
        }

        public int totalTimeout = 0;
        public int adTrafficId = 0;
        public long exposureInterval = 0L;
        public int floorOverTime = 0;
        public long biddingFloorEcpm = 0L;
        public String adTag = "";
        public long ctrLimit = 0L;
        public long showLimit = 0L;
        public long clickLimit = 0L;
        public long reqLimit = 0L;
        public SlotLimits slotStats;
        /**
         * Starts as an empty array rather than null, so the write and size loops and the append in
         * mergeFrom can read its length without a null check.
         */
        public SdkConfigMessage[] slotConfigs = new SdkConfigMessage[0];

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (totalTimeout != 0) output.writeInt32(1, totalTimeout);
            if (adTrafficId != 0) output.writeInt32(2, adTrafficId);
            if (exposureInterval != 0) output.writeInt64(3, exposureInterval);
            if (floorOverTime != 0) output.writeInt32(4, floorOverTime);
            if (biddingFloorEcpm != 0) output.writeInt64(5, biddingFloorEcpm);
            if (adTag != null && !adTag.equals("")) output.writeString(6, adTag);
            if (ctrLimit != 0) output.writeInt64(7, ctrLimit);
            if (showLimit != 0) output.writeInt64(8, showLimit);
            if (clickLimit != 0) output.writeInt64(9, clickLimit);
            if (reqLimit != 0) output.writeInt64(10, reqLimit);
            // The length prefix for the nested message uses the size cached during
            // computeSerializedSize, so slotStats must not change between measuring and writing.
            if (slotStats != null) output.writeMessage(11, slotStats);
            // Null slots are skipped both here and in the size pass, so a gap in the array
            // produces no bytes and the two byte counts still agree.
            for (MessageNano v : slotConfigs) if (v != null) output.writeMessage(12, v);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (totalTimeout != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, totalTimeout);
            if (adTrafficId != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, adTrafficId);
            if (exposureInterval != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, exposureInterval);
            if (floorOverTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, floorOverTime);
            if (biddingFloorEcpm != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, biddingFloorEcpm);
            if (adTag != null && !adTag.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, adTag);
            if (ctrLimit != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, ctrLimit);
            if (showLimit != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, showLimit);
            if (clickLimit != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, clickLimit);
            if (reqLimit != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, reqLimit);
            if (slotStats != null) size += CodedOutputByteBufferNano.computeMessageSize(11, slotStats);
            for (MessageNano v : slotConfigs) if (v != null) size += CodedOutputByteBufferNano.computeMessageSize(12, v);
            return size;
        }

        @Override
        public AdConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: totalTimeout = input.readInt32(); break;
                    case 16: adTrafficId = input.readInt32(); break;
                    case 24: exposureInterval = input.readInt64(); break;
                    case 32: floorOverTime = input.readInt32(); break;
                    case 40: biddingFloorEcpm = input.readInt64(); break;
                    case 50: adTag = input.readString(); break;
                    case 56: ctrLimit = input.readInt64(); break;
                    case 64: showLimit = input.readInt64(); break;
                    case 72: clickLimit = input.readInt64(); break;
                    case 80: reqLimit = input.readInt64(); break;
                    // Tag 90 is field 11, length-delimited. A repeated record merges into the
                    // existing SlotLimits instead of replacing it, so a counter missing from a
                    // later copy keeps its earlier value.
                    case 90: if (slotStats == null) slotStats = new SlotLimits(); input.readMessage(slotStats); break;
                    // Tag 98 (field 12) appends one element. The array is copied one slot longer,
                    // a new message is parsed into the last slot, and only then is the field
                    // replaced. If that parse throws, slotConfigs keeps its old contents, and
                    // three records yield a length-3 array in wire order.
                    case 98: { SdkConfigMessage[] a = java.util.Arrays.copyOf(slotConfigs, slotConfigs.length + 1); a[a.length - 1] = new SdkConfigMessage(); input.readMessage(a[a.length - 1]); slotConfigs = a; break; }
                    default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }
    }

    public int code = 0;
    public AdConfig[] adConfigs = new AdConfig[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (code != 0) output.writeInt32(1, code);
        // Each AdConfig is written as its own field-2 record, preceded by its length.
        for (MessageNano v : adConfigs) if (v != null) output.writeMessage(2, v);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (code != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        for (MessageNano v : adConfigs) if (v != null) size += CodedOutputByteBufferNano.computeMessageSize(2, v);
        return size;
    }

    @Override
    public RequestAdResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: code = input.readInt32(); break;
                // Tag 18 is field 2, length-delimited. Each record adds one AdConfig at the end,
                // so calling mergeFrom on a message that already has entries extends the list
                // rather than replacing it.
                case 18: { AdConfig[] a = java.util.Arrays.copyOf(adConfigs, adConfigs.length + 1); a[a.length - 1] = new AdConfig(); input.readMessage(a[a.length - 1]); adConfigs = a; break; }
                default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** Null when the bytes are not a RequestAdResponse. */
    public static RequestAdResponse parseFrom(byte[] data) {
        try {
            // A new instance is made for each call, so results from separate byte arrays stay
            // independent. Exceptions of any kind, not only malformed-input errors, are turned
            // into the null result.
            return MessageNano.mergeFrom(new RequestAdResponse(), data);
        } catch (Exception e) {
            return null;
        }
    }
}
