/*
 * Builds and parses a request that carries a device block, an app block, a list of strings, a
 * SlotUvProto.SlotStats message and three more strings. Nesting follows the wire layout:
 * RequestMessage holds DeviceInfo and AppInfo, and DeviceInfo holds GeoInfo, ScreenInfo and a
 * DeviceIdInfo, with each level encoding its children as length-prefixed submessages. In every
 * class, writeTo emits fields in ascending field number, and computeSerializedSize tests the same
 * conditions so the runtime can size the output buffer exactly. mergeFrom at each level loops over
 * tags, fills the matching field, creates each nested object the first time it is seen and skips
 * unrecognised tags.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A config request for one slot (protobuf-nano). */
public final class RequestMessage extends MessageNano {
    /**
     * Sent as field 2 of RequestMessage. Its strings are separate from the similarly named appId
     * and packageName fields in DeviceInfo, and setting one does not fill the other.
     */
    public static final class AppInfo extends MessageNano {
        public String appId = "";
        public String packageName = "";
        public String locale = "";
        public String channel = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appId != null && !appId.equals("")) output.writeString(1, appId);
            if (packageName != null && !packageName.equals("")) output.writeString(2, packageName);
            if (locale != null && !locale.equals("")) output.writeString(3, locale);
            if (channel != null && !channel.equals("")) output.writeString(4, channel);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appId != null && !appId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, appId);
            if (packageName != null && !packageName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, packageName);
            if (locale != null && !locale.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, locale);
            if (channel != null && !channel.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, channel);
            return size;
        }

        @Override
        public AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2, computed as (n <<
                    // 3) | 2.
                    case 10: appId = input.readString(); break;
                    case 18: packageName = input.readString(); break;
                    case 26: locale = input.readString(); break;
                    case 34: channel = input.readString(); break;
                    default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }
    }

    /**
     * Two int32 values carried as field 13 of DeviceInfo. A zero width or height is left out and
     * decodes back as zero.
     */
    public static final class ScreenInfo extends MessageNano {
        public int width = 0;
        public int height = 0;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (width != 0) output.writeInt32(1, width);
            if (height != 0) output.writeInt32(2, height);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (width != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, width);
            if (height != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, height);
            return size;
        }

        @Override
        public ScreenInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tags 8 and 16 are fields 1 and 2 as varints.
                    case 8: width = input.readInt32(); break;
                    case 16: height = input.readInt32(); break;
                    default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }
    }

    public static final class DeviceInfo extends MessageNano {
        /**
         * Carried as field 6 of DeviceInfo. The two coordinates use the fixed 8-byte double
         * encoding, not the varints used for the integers elsewhere.
         */
        public static final class GeoInfo extends MessageNano {
            public double latitude = 0D;
            public double longitude = 0D;
            public String timeZone = "";
            public String countryCode = "";

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // -0.0 compares equal to zero and is skipped, while NaN compares unequal and is
                // written. Each double that is written costs one tag byte plus eight.
                if (latitude != 0) output.writeDouble(1, latitude);
                if (longitude != 0) output.writeDouble(2, longitude);
                if (timeZone != null && !timeZone.equals("")) output.writeString(3, timeZone);
                if (countryCode != null && !countryCode.equals("")) output.writeString(4, countryCode);
                // For a plain MessageNano the base writeTo adds nothing, since these classes do
                // not keep unknown fields.
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (latitude != 0) size += CodedOutputByteBufferNano.computeDoubleSize(1, latitude);
                if (longitude != 0) size += CodedOutputByteBufferNano.computeDoubleSize(2, longitude);
                if (timeZone != null && !timeZone.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, timeZone);
                if (countryCode != null && !countryCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, countryCode);
                return size;
            }

            @Override
            public GeoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: return this;
                        // Tags 9 and 17 are fields 1 and 2 with wire type 1 (fixed 64-bit): 1 << 3
                        // | 1 = 9 and 2 << 3 | 1 = 17. The same field number arriving with another
                        // wire type falls to the default branch and is skipped.
                        case 9: latitude = input.readDouble(); break;
                        case 17: longitude = input.readDouble(); break;
                        case 26: timeZone = input.readString(); break;
                        case 34: countryCode = input.readString(); break;
                        default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    }
                }
            }
        }

        /**
         * Twenty-five fields numbered 1 to 25, mixing varint integers, strings, one float and
         * three nested messages.
         */
        public int dpi = 0;
        public int platform = 0;
        public String osVersion = "";
        public String packageName = "";
        public String manufacturer = "";
        public GeoInfo geo;
        /**
         * Field 7 of DeviceInfo, separate from GeoInfo.timeZone (field 3 of the nested message).
         * The two are encoded independently.
         */
        public String timezone = "";
        public String model = "";
        public String cpuAbi = "";
        public String product = "";
        public String language = "";
        public int orientation = 0;
        public ScreenInfo screen;
        /**
         * Encoded as a fixed 32-bit float, so when it is non-zero it costs five bytes, tag
         * included.
         */
        public float density = 0F;
        public String device = "";
        public int cpuCores = 0;
        public String appName = "";
        public int statusBarHeight = 0;
        public int sensorCount = 0;
        /**
         * These longs are int64 varints: a value of 300 takes two payload bytes, and large or
         * negative values grow to ten.
         */
        public long totalMemory = 0L;
        public long freeStorage = 0L;
        public int appVersionCode = 0;
        public DeviceIdInfo deviceIds;
        public String appId = "";
        /**
         * Field 25. Like appId just above (field 24), it is separate from AppInfo, so both blocks
         * can carry their own values in one request.
         */
        public String buildId = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending number order, so two DeviceInfo objects with equal
            // contents encode to identical bytes.
            if (dpi != 0) output.writeInt32(1, dpi);
            if (platform != 0) output.writeInt32(2, platform);
            if (osVersion != null && !osVersion.equals("")) output.writeString(3, osVersion);
            if (packageName != null && !packageName.equals("")) output.writeString(4, packageName);
            if (manufacturer != null && !manufacturer.equals("")) output.writeString(5, manufacturer);
            if (geo != null) output.writeMessage(6, geo);
            if (timezone != null && !timezone.equals("")) output.writeString(7, timezone);
            if (model != null && !model.equals("")) output.writeString(8, model);
            if (cpuAbi != null && !cpuAbi.equals("")) output.writeString(9, cpuAbi);
            if (product != null && !product.equals("")) output.writeString(10, product);
            if (language != null && !language.equals("")) output.writeString(11, language);
            if (orientation != 0) output.writeInt32(12, orientation);
            if (screen != null) output.writeMessage(13, screen);
            if (density != 0) output.writeFloat(14, density);
            if (device != null && !device.equals("")) output.writeString(15, device);
            // From field 16 on, the tag (16 << 3 = 128) no longer fits in one varint byte, so each
            // of these fields costs one extra byte; computeInt32Size counts that byte.
            if (cpuCores != 0) output.writeInt32(16, cpuCores);
            if (appName != null && !appName.equals("")) output.writeString(17, appName);
            if (statusBarHeight != 0) output.writeInt32(18, statusBarHeight);
            if (sensorCount != 0) output.writeInt32(19, sensorCount);
            if (totalMemory != 0) output.writeInt64(20, totalMemory);
            if (freeStorage != 0) output.writeInt64(21, freeStorage);
            if (appVersionCode != 0) output.writeInt32(22, appVersionCode);
            // deviceIds is written with the size it cached during the size pass, so its contents
            // must not change between measuring and writing.
            if (deviceIds != null) output.writeMessage(23, deviceIds);
            if (appId != null && !appId.equals("")) output.writeString(24, appId);
            if (buildId != null && !buildId.equals("")) output.writeString(25, buildId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The runtime allocates exactly this many bytes and then checks that writeTo filled
            // them. A field added to writeTo without the same condition here makes encoding fail.
            int size = super.computeSerializedSize();
            if (dpi != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, dpi);
            if (platform != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, platform);
            if (osVersion != null && !osVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, osVersion);
            if (packageName != null && !packageName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, packageName);
            if (manufacturer != null && !manufacturer.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, manufacturer);
            if (geo != null) size += CodedOutputByteBufferNano.computeMessageSize(6, geo);
            if (timezone != null && !timezone.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, timezone);
            if (model != null && !model.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, model);
            if (cpuAbi != null && !cpuAbi.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, cpuAbi);
            if (product != null && !product.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, product);
            if (language != null && !language.equals("")) size += CodedOutputByteBufferNano.computeStringSize(11, language);
            if (orientation != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, orientation);
            if (screen != null) size += CodedOutputByteBufferNano.computeMessageSize(13, screen);
            if (density != 0) size += CodedOutputByteBufferNano.computeFloatSize(14, density);
            if (device != null && !device.equals("")) size += CodedOutputByteBufferNano.computeStringSize(15, device);
            if (cpuCores != 0) size += CodedOutputByteBufferNano.computeInt32Size(16, cpuCores);
            if (appName != null && !appName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(17, appName);
            if (statusBarHeight != 0) size += CodedOutputByteBufferNano.computeInt32Size(18, statusBarHeight);
            if (sensorCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(19, sensorCount);
            if (totalMemory != 0) size += CodedOutputByteBufferNano.computeInt64Size(20, totalMemory);
            if (freeStorage != 0) size += CodedOutputByteBufferNano.computeInt64Size(21, freeStorage);
            if (appVersionCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(22, appVersionCode);
            if (deviceIds != null) size += CodedOutputByteBufferNano.computeMessageSize(23, deviceIds);
            if (appId != null && !appId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(24, appId);
            if (buildId != null && !buildId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(25, buildId);
            return size;
        }

        @Override
        public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tag values are (field << 3) | wireType: 8 is field 1 as a varint, 26 is
                    // field 3 as a string and 50 is field 6 as a message.
                    case 8: dpi = input.readInt32(); break;
                    case 16: platform = input.readInt32(); break;
                    case 26: osVersion = input.readString(); break;
                    case 34: packageName = input.readString(); break;
                    case 42: manufacturer = input.readString(); break;
                    // A second field-6 record merges into the same GeoInfo, so its values override
                    // earlier ones while fields it lacks keep their earlier values.
                    case 50: if (geo == null) geo = new GeoInfo(); input.readMessage(geo); break;
                    case 58: timezone = input.readString(); break;
                    case 66: model = input.readString(); break;
                    case 74: cpuAbi = input.readString(); break;
                    case 82: product = input.readString(); break;
                    case 90: language = input.readString(); break;
                    case 96: orientation = input.readInt32(); break;
                    case 106: if (screen == null) screen = new ScreenInfo(); input.readMessage(screen); break;
                    // 117 is 14 << 3 | 5, the fixed 32-bit wire type used for floats.
                    case 117: density = input.readFloat(); break;
                    case 122: device = input.readString(); break;
                    // 128 is 16 << 3 | 0. From here on the tags are two-byte varints on the wire,
                    // but readTag still returns the plain number.
                    case 128: cpuCores = input.readInt32(); break;
                    case 138: appName = input.readString(); break;
                    case 144: statusBarHeight = input.readInt32(); break;
                    case 152: sensorCount = input.readInt32(); break;
                    case 160: totalMemory = input.readInt64(); break;
                    case 168: freeStorage = input.readInt64(); break;
                    case 176: appVersionCode = input.readInt32(); break;
                    // 186 is 23 << 3 | 2. The DeviceIdInfo is created the first time this tag is
                    // seen and merged into after that, like geo and screen.
                    case 186: if (deviceIds == null) deviceIds = new DeviceIdInfo(); input.readMessage(deviceIds); break;
                    case 194: appId = input.readString(); break;
                    case 202: buildId = input.readString(); break;
                    default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }
    }

    /**
     * Nested blocks start as null and are written only when set, so a request built without a
     * device block carries no field 1 at all.
     */
    public DeviceInfo device;
    public AppInfo app;
    /**
     * Starts as the shared empty array so loops over it need no null check. Assigning null here
     * would make writeTo and computeSerializedSize throw a NullPointerException.
     */
    public String[] requestIds = WireFormatNano.EMPTY_STRING_ARRAY;
    public SlotUvProto.SlotStats slotStats;
    public String sdkVersion = "";
    public String timestamp = "";
    public String traceId = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (device != null) output.writeMessage(1, device);
        if (app != null) output.writeMessage(2, app);
        // Unlike the singular strings, an empty element is still written and only null elements
        // are skipped. For example, {"a", "", null} yields two field-3 records.
        for (String v : requestIds) if (v != null) output.writeString(3, v);
        if (slotStats != null) output.writeMessage(4, slotStats);
        if (sdkVersion != null && !sdkVersion.equals("")) output.writeString(5, sdkVersion);
        // timestamp travels as text in whatever form the caller sets, and an empty value cannot be
        // told apart from a missing one.
        if (timestamp != null && !timestamp.equals("")) output.writeString(6, timestamp);
        if (traceId != null && !traceId.equals("")) output.writeString(7, traceId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (device != null) size += CodedOutputByteBufferNano.computeMessageSize(1, device);
        if (app != null) size += CodedOutputByteBufferNano.computeMessageSize(2, app);
        for (String v : requestIds) if (v != null) size += CodedOutputByteBufferNano.computeStringSize(3, v);
        if (slotStats != null) size += CodedOutputByteBufferNano.computeMessageSize(4, slotStats);
        if (sdkVersion != null && !sdkVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, sdkVersion);
        if (timestamp != null && !timestamp.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, timestamp);
        if (traceId != null && !traceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, traceId);
        return size;
    }

    /**
     * Reads until readTag returns 0 at the end of the input, or until parseUnknownField refuses an
     * end-group tag. For each scalar field, the last value seen wins.
     */
    @Override
    public RequestMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: if (device == null) device = new DeviceInfo(); input.readMessage(device); break;
                case 18: if (app == null) app = new AppInfo(); input.readMessage(app); break;
                // Each field-3 record extends requestIds by one, keeping wire order. readString
                // runs before the field is reassigned, so a failure leaves the old array in place.
                case 26: { String[] a = java.util.Arrays.copyOf(requestIds, requestIds.length + 1); a[a.length - 1] = input.readString(); requestIds = a; break; }
                // 34 is 4 << 3 | 2. The SlotUvProto.SlotStats instance is reused across repeated
                // records, so they merge into one.
                case 34: if (slotStats == null) slotStats = new SlotUvProto.SlotStats(); input.readMessage(slotStats); break;
                case 42: sdkVersion = input.readString(); break;
                case 50: timestamp = input.readString(); break;
                case 58: traceId = input.readString(); break;
                default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** Null when the bytes are not a RequestMessage. */
    public static RequestMessage parseFrom(byte[] data) {
        // Every exception from the runtime is caught, so callers see only null and get no reason
        // for the failure.
        try {
            return MessageNano.mergeFrom(new RequestMessage(), data);
        } catch (Exception e) {
            return null;
        }
    }
}
