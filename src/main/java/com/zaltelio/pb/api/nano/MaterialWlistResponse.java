/*
 * Decodes and encodes a status code plus a map from string to integer in protobuf wire format. The
 * map travels as repeated entry submessages under field 2, one per key, and the runtime's map
 * helpers build, measure and write those entries. mergeFrom gets the runtime's map factory so it
 * can create the map when the first entry arrives.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The material whitelist: material key to result (protobuf-nano). */
public final class MaterialWlistResponse extends MessageNano {
    public int code = 0;
    public java.util.Map<String, Integer> entries;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (code != 0) output.writeInt32(1, code);
        // A null map writes nothing, and an empty non-null map has no entries to write either.
        if (entries != null) InternalNano.serializeMapField(output, entries, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_INT32);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (code != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        if (entries != null) size += InternalNano.computeMapFieldSize(entries, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_INT32);
        return size;
    }

    @Override
    public MaterialWlistResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: code = input.readInt32(); break;
                // Each entry is its own submessage whose key uses inner tag 10 (field 1,
                // length-delimited) and whose value uses inner tag 16 (field 2, varint). The null
                // argument is only needed for message-typed values. When a key arrives a second
                // time, its later value overwrites the earlier one.
                case 18: entries = InternalNano.mergeMapEntry(input, entries, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_INT32, null, 10, 16); break;
                default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** Null when the bytes are not a MaterialWlistResponse. */
    public static MaterialWlistResponse parseFrom(byte[] data) {
        try {
            return MessageNano.mergeFrom(new MaterialWlistResponse(), data);
        } catch (Exception e) {
            return null;
        }
    }
}
