/*
 * Protobuf-nano message made of six string fields numbered 1 to 6 and an int32 type as field 7.
 * Null or "" strings and a type of 0 are left out when writing and sizing, so they read back as
 * the defaults "" and 0. mergeFrom fills fields from tags until the input ends. parseFrom wraps
 * mergeFrom and turns any parse error into null instead of an exception.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Asks the server whether one ad material may be shown (protobuf-nano). */
public final class MaterialCheckRequest extends MessageNano {
    public String appId = "";
    public String sdkVersion = "";
    public String slotId = "";
    public String materialId = "";
    public String key = "";
    public String listName = "";
    public int type = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (appId != null && !appId.equals("")) output.writeString(1, appId);
        if (sdkVersion != null && !sdkVersion.equals("")) output.writeString(2, sdkVersion);
        if (slotId != null && !slotId.equals("")) output.writeString(3, slotId);
        if (materialId != null && !materialId.equals("")) output.writeString(4, materialId);
        if (key != null && !key.equals("")) output.writeString(5, key);
        if (listName != null && !listName.equals("")) output.writeString(6, listName);
        // Only 0 is skipped, so a negative type is still written, as a sign-extended ten-byte
        // varint.
        if (type != 0) output.writeInt32(7, type);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (appId != null && !appId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, appId);
        if (sdkVersion != null && !sdkVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sdkVersion);
        if (slotId != null && !slotId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, slotId);
        if (materialId != null && !materialId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, materialId);
        if (key != null && !key.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, key);
        if (listName != null && !listName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, listName);
        // Must apply the same checks as writeTo, because the output buffer is sized from this
        // value.
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, type);
        return size;
    }

    @Override
    public MaterialCheckRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // String fields use wire type 2: field 1 is tag 10 and field 6 is tag 50.
                case 10: appId = input.readString(); break;
                case 18: sdkVersion = input.readString(); break;
                case 26: slotId = input.readString(); break;
                case 34: materialId = input.readString(); break;
                case 42: key = input.readString(); break;
                case 50: listName = input.readString(); break;
                // Field 7 is a varint with wire type 0, so its tag is 7 × 8 = 56; a type sent with
                // another wire type falls to default and is skipped.
                case 56: type = input.readInt32(); break;
                default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** Null when the bytes are not a MaterialCheckRequest. */
    public static MaterialCheckRequest parseFrom(byte[] data) {
        try {
            // Fills a new instance from the whole array; truncated or malformed bytes throw, and
            // the catch below turns that into null.
            return MessageNano.mergeFrom(new MaterialCheckRequest(), data);
        } catch (Exception e) {
            return null;
        }
    }
}
