/*
 * Encodes and decodes a message holding a single integer result in the protobuf binary wire
 * format. computeSerializedSize must stay in step with writeTo, because the runtime sizes the
 * output buffer from the first before it calls the second. mergeFrom reads tags until the input
 * ends, and parseFrom runs it over a whole byte array.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The server's material check result (protobuf-nano). */
public final class MaterialCheckResponse extends MessageNano {
    public int result = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero result produces no bytes, and a reader fills a missing field with zero, so a zero
        // result and a missing one decode the same way.
        if (result != 0) output.writeInt32(1, result);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (result != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, result);
        return size;
    }

    @Override
    public MaterialCheckResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 8 is field 1 with wire type 0 (varint), computed as 1 << 3 | 0.
                case 8: result = input.readInt32(); break;
                default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** Null when the bytes are not a MaterialCheckResponse. */
    public static MaterialCheckResponse parseFrom(byte[] data) {
        try {
            return MessageNano.mergeFrom(new MaterialCheckResponse(), data);
        } catch (Exception e) {
            return null;
        }
    }
}
