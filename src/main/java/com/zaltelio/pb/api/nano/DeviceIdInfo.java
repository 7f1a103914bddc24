/*
 * Protobuf-nano message with seven string fields numbered 1 to 7 in declaration order. writeTo and
 * computeSerializedSize skip any field that is null or "", so an empty field and an unset field
 * look the same on the wire. The two methods must test the same conditions, or the declared size
 * and the written bytes disagree. mergeFrom reads tags until the input ends, sets the matching
 * fields and skips the rest.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Device identifiers sent with a config request (protobuf-nano). */
public final class DeviceIdInfo extends MessageNano {
    public String deviceId = "";
    public String appVersion = "";
    public String oaid = "";
    public String macAddress = "";
    public String ipAddress = "";
    public String userAgent = "";
    public String networkType = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A non-empty deviceId is written as its tag, a length varint and then its UTF-8 bytes.
        if (deviceId != null && !deviceId.equals("")) output.writeString(1, deviceId);
        if (appVersion != null && !appVersion.equals("")) output.writeString(2, appVersion);
        if (oaid != null && !oaid.equals("")) output.writeString(3, oaid);
        if (macAddress != null && !macAddress.equals("")) output.writeString(4, macAddress);
        if (ipAddress != null && !ipAddress.equals("")) output.writeString(5, ipAddress);
        if (userAgent != null && !userAgent.equals("")) output.writeString(6, userAgent);
        if (networkType != null && !networkType.equals("")) output.writeString(7, networkType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each string's size includes its tag and length prefix, which matches what writeTo emits
        // for the same field.
        if (deviceId != null && !deviceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, deviceId);
        if (appVersion != null && !appVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, appVersion);
        if (oaid != null && !oaid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, oaid);
        if (macAddress != null && !macAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, macAddress);
        if (ipAddress != null && !ipAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, ipAddress);
        if (userAgent != null && !userAgent.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, userAgent);
        if (networkType != null && !networkType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, networkType);
        return size;
    }

    @Override
    public DeviceIdInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the buffer, and that ends the loop.
                case 0: return this;
                // A tag is the field number times 8 plus wire type 2 for strings, so field 1 gives
                // 10 and field 7 gives 58; a repeated field keeps its last value.
                case 10: deviceId = input.readString(); break;
                case 18: appVersion = input.readString(); break;
                case 26: oaid = input.readString(); break;
                case 34: macAddress = input.readString(); break;
                case 42: ipAddress = input.readString(); break;
                case 50: userAgent = input.readString(); break;
                case 58: networkType = input.readString(); break;
                // Unknown fields are skipped; parseUnknownField returns false on an end-group tag,
                // which also stops parsing.
                default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
