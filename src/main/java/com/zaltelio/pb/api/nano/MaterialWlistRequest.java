/*
 * Holds two strings for a whitelist request and converts them to and from protobuf wire format.
 * The size pass and the write pass test the same conditions, so the byte count the runtime
 * reserves matches what is written. mergeFrom takes the fields in any order and keeps the last
 * value of each.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Asks the server for the material whitelist (protobuf-nano). */
public final class MaterialWlistRequest extends MessageNano {
    public String appId = "";
    public String sdkVersion = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null string and an empty one both produce no bytes, so either one decodes back as the
        // empty default.
        if (appId != null && !appId.equals("")) output.writeString(1, appId);
        if (sdkVersion != null && !sdkVersion.equals("")) output.writeString(2, sdkVersion);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (appId != null && !appId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, appId);
        if (sdkVersion != null && !sdkVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sdkVersion);
        return size;
    }

    @Override
    public MaterialWlistRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited), 1 << 3 | 2, and the next
                // case uses 2 << 3 | 2 = 18 for sdkVersion.
                case 10: appId = input.readString(); break;
                case 18: sdkVersion = input.readString(); break;
                // Unrecognised tags are skipped and not stored, so re-encoding a parsed message
                // drops them. The loop also stops on an end-group tag.
                default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** Null when the bytes are not a MaterialWlistRequest. */
    public static MaterialWlistRequest parseFrom(byte[] data) {
        try {
            return MessageNano.mergeFrom(new MaterialWlistRequest(), data);
        } catch (Exception e) {
            return null;
        }
    }
}
