/*
 * Holds a description of a device and app as a protocol buffer message, and converts it to and
 * from the protobuf wire format through the nano runtime. clear() puts every field at its default.
 * writeTo emits, in field-number order, only the fields that differ from that default, and
 * computeSerializedSize predicts the same byte count. mergeFrom reads tags until the input ends:
 * it overwrites scalars, merges into the nested Coordinates message and appends to the tags array.
 * Coordinates follows the same pattern for two doubles and a set of address strings.
 */
package com.evvolin.util.ad.proto;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

import java.io.IOException;

public final class AppInfo extends MessageNano {
    /**
     * Repeated field 8. Null elements are skipped both when writing and when sizing, and parsing
     * appends to whatever array is already here rather than replacing it.
     */
    public String[] tags;
    public String brand;
    /**
     * Optional nested message at field 5, where null means absent. mergeFrom creates it the first
     * time it sees the field and merges later occurrences into that same instance.
     */
    public Coordinates location;
    public String imei;
    public String osVersion;
    public String deviceId;
    public String channel;
    public boolean rooted;
    public String model;

    public AppInfo() {
        clear();
    }

    /**
     * Restores every field to its default and returns this so calls can be chained. String fields
     * are set to empty rather than null because writeTo and computeSerializedSize call equals on
     * them, which would throw NullPointerException on a null.
     */
    public AppInfo clear() {
        this.deviceId = "";
        this.osVersion = "";
        this.model = "";
        this.brand = "";
        this.location = null;
        this.rooted = false;
        this.imei = "";
        // Shares the runtime's zero-length array instead of allocating one per message.
        this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
        this.channel = "";
        // Marks the cached serialized size as unknown, so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields that hold their default (empty string, false or null) are omitted, so a reader
        // cannot tell an explicit default from an absent field.
        if (!this.deviceId.equals(""))
            output.writeString(1, this.deviceId);

        if (!this.osVersion.equals(""))
            output.writeString(2, this.osVersion);

        if (!this.model.equals(""))
            output.writeString(3, this.model);

        if (!this.brand.equals(""))
            output.writeString(4, this.brand);

        // writeMessage writes the nested message with a length prefix. That prefix depends on
        // Coordinates sizing itself exactly the way it writes itself.
        if (this.location != null)
            output.writeMessage(5, this.location);

        if (this.rooted)
            output.writeBool(6, this.rooted);

        if (!this.imei.equals(""))
            output.writeString(7, this.imei);

        // Each non-null element is written as its own field-8 record, unpacked. An array of three
        // strings with one null therefore yields two records.
        String[] tagArray;
        if (this.tags != null && this.tags.length > 0) {
            for (int i = 0; i < this.tags.length; ++i) {
                tagArray = this.tags;
                String value = tagArray[i];
                if (value != null)
                    output.writeString(8, value);
            }
        }

        if (!this.channel.equals(""))
            output.writeString(9, this.channel);

        // Appends any unknown fields kept by the base class after the known ones.
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class size, then adds the same fields writeTo emits, under the same
        // conditions. Any change to one of the two methods has to be mirrored in the other, or the
        // length prefix an enclosing message writes will not match the bytes.
        int size = super.computeSerializedSize();
        if (!this.deviceId.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);

        if (!this.osVersion.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(2, this.osVersion);

        if (!this.model.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(3, this.model);

        if (!this.brand.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(4, this.brand);

        if (this.location != null)
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.location);

        if (this.rooted)
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.rooted);

        if (!this.imei.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(7, this.imei);

        // Each element costs its length-prefixed body from computeStringSizeNoTag. Field 8 with
        // wire type 2 gives tag 66, which fits in one varint byte. For tags {"ab", null}, that is
        // 3 body bytes, 0 for the null and 1 tag byte, 4 in all.
        if (this.tags != null && this.tags.length > 0) {
            int dataSize = 0;
            int count = 0;

            for (int i = 0; i < this.tags.length; ++i) {
                String value = this.tags[i];
                if (value != null) {
                    ++count;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
                }
            }

            // one tag byte per non-null element
            size = size + dataSize + count * 1;
        }

        if (!this.channel.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(9, this.channel);

        return size;
    }

    @Override
    public AppInfo mergeFrom(CodedInputByteBufferNano input) {
        // Reads tag by tag until readTag returns 0 at the end of input. Each tag is the field
        // number shifted left by three and ORed with the wire type, so 10 is field 1 as a
        // length-delimited string and 48 is field 6 as a varint. The last occurrence of a string
        // or bool field wins.
        while (true) {

            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.deviceId = input.readString();
                    continue;
                case 18:
                    this.osVersion = input.readString();
                    continue;
                case 26:
                    this.model = input.readString();
                    continue;
                case 34:
                    this.brand = input.readString();
                    continue;
                // Merges into an existing Coordinates rather than replacing it, so repeated
                // occurrences of field 5 combine their fields.
                case 42:
                    if (this.location == null)
                        this.location = new Coordinates();
                    input.readMessage(this.location);
                    continue;
                case 48:
                    this.rooted = input.readBool();
                    continue;
                case 58:
                    this.imei = input.readString();
                    continue;
                case 66:
                    // The count returned covers the run of consecutive field-8 records that starts
                    // with the current one. The local tag is then reused as the write index,
                    // starting at the current array length so new strings go after existing ones.
                    int value = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int total;
                    if (this.tags == null)
                        tag = 0;
                    else
                        tag = this.tags.length;

                    total = value + tag;
                    String[] newTags = new String[total];

                    if (tag != 0)
                        System.arraycopy(this.tags, 0, newTags, 0, tag);

                    // With two existing tags and three incoming records, total is 5. This loop
                    // fills indexes 2 and 3, each time consuming the tag that precedes the next
                    // record of the run.
                    while (tag < total - 1) {
                        newTags[tag] = input.readString();
                        input.readTag();
                        ++tag;
                    }
                    // The last element is read without a following readTag, so the top of the
                    // outer loop reads the tag of whatever field comes after the run.
                    newTags[tag] = input.readString();
                    this.tags = newTags;
                    continue;
                case 74:
                    this.channel = input.readString();
                    continue;
                // Unrecognised tags are handed to parseUnknownField. When it returns false,
                // reading stops and the message is returned with what was read so far.
                default:
                    boolean parsed = WireFormatNano.parseUnknownField(input, tag);
                    if (!parsed)
                        return this;
            }
        }

    }

    /**
     * Nested location message with two doubles at fields 1 and 2 and five strings at fields 3 to
     * 7. It uses the same default-skipping and merging rules as the enclosing message.
     */
    public static final class Coordinates extends MessageNano {
        public String city;
        public String address;
        public String province;
        public double longitude;
        public double latitude;
        public String street;
        public String district;

        public Coordinates() {
            clear();
        }

        public Coordinates clear() {
            this.latitude = 0.0D;
            this.longitude = 0.0D;
            this.province = "";
            this.city = "";
            this.district = "";
            this.street = "";
            this.address = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Comparing bit patterns rather than values means -0.0 and NaN are both written,
            // because neither has the bit pattern of 0.0, while a plain 0.0 is skipped.
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0D))
                output.writeDouble(1, this.latitude);

            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0D))
                output.writeDouble(2, this.longitude);

            if (!this.province.equals(""))
                output.writeString(3, this.province);

            if (!this.city.equals(""))
                output.writeString(4, this.city);

            if (!this.district.equals(""))
                output.writeString(5, this.district);

            if (!this.street.equals(""))
                output.writeString(6, this.street);

            if (!this.address.equals(""))
                output.writeString(7, this.address);

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo, including the bit-pattern checks on the doubles. Each double
            // present adds a fixed eight bytes plus its one-byte tag.
            int size = super.computeSerializedSize();
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0D))
                size += CodedOutputByteBufferNano.computeDoubleSize(1, this.latitude);

            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0D))
                size += CodedOutputByteBufferNano.computeDoubleSize(2, this.longitude);

            if (!this.province.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(3, this.province);

            if (!this.city.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(4, this.city);

            if (!this.district.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(5, this.district);

            if (!this.street.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(6, this.street);

            if (!this.address.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(7, this.address);

            return size;
        }

        @Override
        public Coordinates mergeFrom(CodedInputByteBufferNano input) {
            // Same tag loop as the outer message. Tags 9 and 17 are fields 1 and 2 with the 64-bit
            // wire type. Tags 26, 34, 42, 50 and 58 are the length-delimited strings for fields 3
            // to 7. The last occurrence of each field wins.
            while (true) {

                int tag = input.readTag();
                if (tag == 0)
                    return this;

                double value;
                if (tag != 9)
                    if (tag != 17) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (tag != 50) {
                                        if (tag != 58) {
                                            boolean parsed = WireFormatNano.parseUnknownField(input, tag);
                                            if (!parsed)
                                                return this;
                                        } else {
                                            this.address = input.readString();
                                        }
                                    } else {
                                        this.street = input.readString();
                                    }
                                } else {
                                    this.district = input.readString();
                                }
                            } else {
                                this.city = input.readString();
                            }
                        } else {
                            this.province = input.readString();
                        }
                    } else {
                        value = input.readDouble();
                        this.longitude = value;
                    }
                else {
                    value = input.readDouble();
                    this.latitude = value;
                }
            }

        }
    }
}
