/*
 * Holds one ad source's configuration as a protobuf-nano message and converts it to and from the
 * protobuf wire format. writeTo emits each field under its field number only when it differs from
 * its default, meaning a non-null, non-empty string or a non-zero number. computeSerializedSize
 * applies exactly the same tests, so the size it predicts matches the bytes writeTo produces.
 * mergeFrom reads tags until the input ends and overwrites fields in place, so any field absent
 * from the input keeps its current value. The field numbers and tags in all three methods must
 * stay in step.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One ad source of a slot, as the mediation server configures it (protobuf-nano). */
public final class SdkConfigMessage extends MessageNano {
    /**
     * All fields are public and mutable. The string defaults "" and the numeric defaults 0 are
     * exactly the values writeTo skips, so a field set back to its default vanishes from the
     * encoded form and reads back as that default.
     */
    public String slotId = "";
    public String appId = "";
    public String appName = "";
    public String appKey = "";
    public String appConfig = "";
    public int adsId = 0;
    public int platformId = 0;
    public int cpm = 0;
    public int bidType = 0;
    public int bidPrice = 0;
    public int adSourceKey = 0;
    /**
     * exposureInterval is the only 64-bit field here. It is written with writeInt64 under field 12
     * and read back with readInt64 from tag 96.
     */
    public long exposureInterval = 0L;
    public int renderMethod = 0;
    public String typeConfig = "";
    public String plusConfig = "";
    public String advConfigJson = "";
    public String ext = "";
    public String materialSizeId = "";
    public int exchangeRateType = 0;
    public String refreshTime = "";
    public int videoMute = 0;
    public String slotName = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null and "" are treated alike and neither is written. After a round trip, a string that
        // was null comes back as "".
        if (slotId != null && !slotId.equals("")) output.writeString(1, slotId);
        if (appId != null && !appId.equals("")) output.writeString(2, appId);
        if (appName != null && !appName.equals("")) output.writeString(3, appName);
        if (appKey != null && !appKey.equals("")) output.writeString(4, appKey);
        if (appConfig != null && !appConfig.equals("")) output.writeString(5, appConfig);
        // Int32 fields are skipped only when they are exactly 0. A negative value is written, and
        // as a protobuf int32 varint it takes ten bytes on the wire.
        if (adsId != 0) output.writeInt32(6, adsId);
        if (platformId != 0) output.writeInt32(7, platformId);
        if (cpm != 0) output.writeInt32(8, cpm);
        if (bidType != 0) output.writeInt32(9, bidType);
        if (bidPrice != 0) output.writeInt32(10, bidPrice);
        if (adSourceKey != 0) output.writeInt32(11, adSourceKey);
        if (exposureInterval != 0) output.writeInt64(12, exposureInterval);
        if (renderMethod != 0) output.writeInt32(13, renderMethod);
        if (typeConfig != null && !typeConfig.equals("")) output.writeString(14, typeConfig);
        if (plusConfig != null && !plusConfig.equals("")) output.writeString(15, plusConfig);
        if (advConfigJson != null && !advConfigJson.equals("")) output.writeString(16, advConfigJson);
        if (ext != null && !ext.equals("")) output.writeString(17, ext);
        if (materialSizeId != null && !materialSizeId.equals("")) output.writeString(18, materialSizeId);
        if (exchangeRateType != 0) output.writeInt32(19, exchangeRateType);
        if (refreshTime != null && !refreshTime.equals("")) output.writeString(20, refreshTime);
        if (videoMute != 0) output.writeInt32(21, videoMute);
        if (slotName != null && !slotName.equals("")) output.writeString(22, slotName);
        // The base class is written after this message's own fields. computeSerializedSize counts
        // it as well, so both methods stay consistent.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The method starts from the base-class size, then adds the tag-plus-value length of every
        // field that writeTo would emit. Each condition here must mirror the one in writeTo, or
        // the declared size will disagree with the actual bytes.
        int size = super.computeSerializedSize();
        if (slotId != null && !slotId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, slotId);
        if (appId != null && !appId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, appId);
        if (appName != null && !appName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, appName);
        if (appKey != null && !appKey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, appKey);
        if (appConfig != null && !appConfig.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, appConfig);
        if (adsId != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, adsId);
        if (platformId != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, platformId);
        if (cpm != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, cpm);
        if (bidType != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, bidType);
        if (bidPrice != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, bidPrice);
        if (adSourceKey != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, adSourceKey);
        if (exposureInterval != 0) size += CodedOutputByteBufferNano.computeInt64Size(12, exposureInterval);
        if (renderMethod != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, renderMethod);
        if (typeConfig != null && !typeConfig.equals("")) size += CodedOutputByteBufferNano.computeStringSize(14, typeConfig);
        if (plusConfig != null && !plusConfig.equals("")) size += CodedOutputByteBufferNano.computeStringSize(15, plusConfig);
        if (advConfigJson != null && !advConfigJson.equals("")) size += CodedOutputByteBufferNano.computeStringSize(16, advConfigJson);
        if (ext != null && !ext.equals("")) size += CodedOutputByteBufferNano.computeStringSize(17, ext);
        if (materialSizeId != null && !materialSizeId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(18, materialSizeId);
        if (exchangeRateType != 0) size += CodedOutputByteBufferNano.computeInt32Size(19, exchangeRateType);
        if (refreshTime != null && !refreshTime.equals("")) size += CodedOutputByteBufferNano.computeStringSize(20, refreshTime);
        if (videoMute != 0) size += CodedOutputByteBufferNano.computeInt32Size(21, videoMute);
        if (slotName != null && !slotName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(22, slotName);
        return size;
    }

    @Override
    public SdkConfigMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // Each tag is the field number times 8 plus the wire type. For example, slotId (field
            // 1, length-delimited type 2) gives 1*8+2 = 10, adsId (field 6, varint type 0) gives
            // 48, and exposureInterval (field 12) gives 96. readTag returns 0 at the end of input.
            int tag = input.readTag();
            switch (tag) {
                // Returning here leaves every field not seen in this input at its previous value
                // rather than resetting it.
                case 0: return this;
                case 10: slotId = input.readString(); break;
                case 18: appId = input.readString(); break;
                case 26: appName = input.readString(); break;
                case 34: appKey = input.readString(); break;
                case 42: appConfig = input.readString(); break;
                case 48: adsId = input.readInt32(); break;
                case 56: platformId = input.readInt32(); break;
                case 64: cpm = input.readInt32(); break;
                case 72: bidType = input.readInt32(); break;
                case 80: bidPrice = input.readInt32(); break;
                case 88: adSourceKey = input.readInt32(); break;
                case 96: exposureInterval = input.readInt64(); break;
                case 104: renderMethod = input.readInt32(); break;
                case 114: typeConfig = input.readString(); break;
                case 122: plusConfig = input.readString(); break;
                // From field 16 on, tags exceed 127 and take two varint bytes on the wire; for
                // example, 16*8+2 = 130. readTag decodes them to the full int, so the case values
                // stay plain field*8+type.
                case 130: advConfigJson = input.readString(); break;
                case 138: ext = input.readString(); break;
                case 146: materialSizeId = input.readString(); break;
                case 152: exchangeRateType = input.readInt32(); break;
                case 162: refreshTime = input.readString(); break;
                case 168: videoMute = input.readInt32(); break;
                case 178: slotName = input.readString(); break;
                // Unrecognised tags are skipped by parseUnknownField, which returns false only for
                // an end-group tag. That stops the merge at that point and keeps what was read so
                // far.
                default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
