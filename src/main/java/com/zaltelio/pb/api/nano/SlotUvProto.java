/*
 * Holds per-slot counters as protobuf-nano messages. SlotStats carries a slot id, three 64-bit
 * daily totals and three maps from string keys to UvCountStats. UvCountStats is a repeated list of
 * UvCountEntry pairs, each an int type with a long value. Each message's writeTo and
 * computeSerializedSize share the same skip-default tests, and mergeFrom reads tags until the
 * input ends. Map fields travel as repeated entry messages with the key under field 1 and the
 * value under field 2, and nested messages are written with a length prefix.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A slot's daily and hourly request, impression and click counts (protobuf-nano). */
public final class SlotUvProto {
    public static final class SlotStats extends MessageNano {
        public String slotId = "";
        public long reqDaily = 0L;
        public long impDaily = 0L;
        public long clickDaily = 0L;
        /**
         * The three maps start as null. A null map writes nothing, and mergeFrom creates one
         * through the map factory when it reads the first entry.
         */
        public java.util.Map<String, UvCountStats> reqMap;
        public java.util.Map<String, UvCountStats> impMap;
        public java.util.Map<String, UvCountStats> clickMap;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (slotId != null && !slotId.equals("")) output.writeString(1, slotId);
            // A daily count of 0 is omitted and reads back as 0, so "no data" and "zero" look the
            // same after a round trip.
            if (reqDaily != 0) output.writeInt64(2, reqDaily);
            if (impDaily != 0) output.writeInt64(3, impDaily);
            if (clickDaily != 0) output.writeInt64(4, clickDaily);
            // Each map entry becomes its own length-delimited message under field 5, with a string
            // key and a message value. An empty but non-null map writes no entries.
            if (reqMap != null) InternalNano.serializeMapField(output, reqMap, 5, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
            if (impMap != null) InternalNano.serializeMapField(output, impMap, 6, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
            if (clickMap != null) InternalNano.serializeMapField(output, clickMap, 7, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (slotId != null && !slotId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, slotId);
            if (reqDaily != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, reqDaily);
            if (impDaily != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, impDaily);
            if (clickDaily != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, clickDaily);
            // These map sizes must use the same field numbers and types as writeTo, or the
            // declared size will not match the written bytes.
            if (reqMap != null) size += InternalNano.computeMapFieldSize(reqMap, 5, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
            if (impMap != null) size += InternalNano.computeMapFieldSize(impMap, 6, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
            if (clickMap != null) size += InternalNano.computeMapFieldSize(clickMap, 7, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
            return size;
        }

        @Override
        public SlotStats mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: slotId = input.readString(); break;
                    case 16: reqDaily = input.readInt64(); break;
                    case 24: impDaily = input.readInt64(); break;
                    case 32: clickDaily = input.readInt64(); break;
                    // Tag 42 is field 5, length-delimited (5*8+2). The values 10 and 18 are the
                    // key and value tags inside the entry. A fresh UvCountStats is passed for each
                    // entry so that every map value is its own object, and a repeated key replaces
                    // the earlier value.
                    case 42: reqMap = InternalNano.mergeMapEntry(input, reqMap, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE, new UvCountStats(), 10, 18); break;
                    case 50: impMap = InternalNano.mergeMapEntry(input, impMap, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE, new UvCountStats(), 10, 18); break;
                    case 58: clickMap = InternalNano.mergeMapEntry(input, clickMap, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE, new UvCountStats(), 10, 18); break;
                    default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }
    }

    public static final class UvCountStats extends MessageNano {
        /**
         * UvCountEntry is a single (type, value) pair. Both fields are skipped when zero, so an
         * entry with both at 0 encodes to zero bytes but is still written as an empty
         * length-prefixed message by its parent.
         */
        public static final class UvCountEntry extends MessageNano {
            public int type = 0;
            public long value = 0L;

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (type != 0) output.writeInt32(1, type);
                if (value != 0) output.writeInt64(2, value);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
                if (value != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, value);
                return size;
            }

            @Override
            public UvCountEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
                MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: return this;
                        // Tags 8 and 16 are fields 1 and 2 with the varint wire type (1*8+0,
                        // 2*8+0).
                        case 8: type = input.readInt32(); break;
                        case 16: value = input.readInt64(); break;
                        default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    }
                }
            }
        }

        /**
         * entries starts as a zero-length array, not null, so the loops below iterate it directly.
         * Only null slots inside the array are skipped.
         */
        public UvCountEntry[] entries = new UvCountEntry[0];

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null entry is written separately under field 1, length-delimited. The
            // repeated field is therefore one tag per element, in array order.
            for (MessageNano v : entries) if (v != null) output.writeMessage(1, v);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (MessageNano v : entries) if (v != null) size += CodedOutputByteBufferNano.computeMessageSize(1, v);
            return size;
        }

        @Override
        public UvCountStats mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Each tag 10 grows the array by one with copyOf and reads the new entry into
                    // the last slot. entries is reassigned only after readMessage returns, so a
                    // read failure leaves the previous array untouched. Entries already present
                    // stay in front, and each append copies the existing elements.
                    case 10: { UvCountEntry[] a = java.util.Arrays.copyOf(entries, entries.length + 1); a[a.length - 1] = new UvCountEntry(); input.readMessage(a[a.length - 1]); entries = a; break; }
                    default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }
    }
}
