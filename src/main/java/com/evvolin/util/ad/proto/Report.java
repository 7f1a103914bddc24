/*
 * A protobuf message with fifteen numbered fields, serialised through the nano runtime. It
 * includes repeated nested Entry and Record messages, a repeated int32 list, and optional nested
 * Record and DeviceProfile messages. clear() sets defaults, writeTo writes non-default fields in
 * field-number order, and computeSerializedSize mirrors writeTo byte for byte. mergeFrom appends
 * repeated values and merges nested ones. The codes list is always written one element per record,
 * but it is read in either that form or the packed form. The nested Entry class holds three int32
 * fields and a repeated Version list.
 */
package com.evvolin.util.ad.proto;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.InternalNano;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

import java.io.IOException;

public final class Report extends MessageNano {
    /**
     * A lazily created shared zero-length array. It is volatile so that the double-checked
     * initialisation in getEmptyArray publishes it correctly to other threads.
     */
    public static volatile Report[] emptyArray;
    public Entry[] items;
    public int level;
    public DeviceProfile extra;
    public int version;
    public boolean enabled;
    public String note;
    public int flags;
    public String name;
    public Record[] details;
    public int[] codes;
    public Record detail;
    public String tag;
    public int kind;
    public int priority;
    public int mode;

    /**
     * Checks once without locking, then again under the runtime's shared lock, so only one array
     * is created even if threads race. Once the array exists, later calls only take the unlocked
     * check.
     */
    public static Report[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new Report[0];
                }
            }
        }

        return emptyArray;
    }

    public Report() {
        clear();
    }

    /**
     * Resets all fields to their defaults and returns this. Strings become empty rather than null
     * because writeTo and computeSerializedSize call equals on them.
     */
    public Report clear() {
        this.name = "";
        this.kind = 0;
        this.level = 0;
        this.items = Entry.getEmptyArray();
        this.codes = WireFormatNano.EMPTY_INT_ARRAY;
        this.detail = null;
        this.details = Record.emptyArray();
        this.extra = null;
        this.flags = 0;
        this.mode = 0;
        this.enabled = false;
        this.priority = 0;
        this.tag = "";
        this.note = "";
        this.version = 0;
        // Marks the cached serialized size as unknown, so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals(""))
            output.writeString(1, this.name);

        if (this.kind != 0)
            output.writeInt32(2, this.kind);

        if (this.level != 0)
            output.writeInt32(3, this.level);

        // Null elements are skipped. Each Entry that is present becomes its own length-prefixed
        // field-4 record.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                Entry entry = this.items[i];
                if (entry != null)
                    output.writeMessage(4, entry);
            }
        }

        // Each code is written unpacked as its own field-5 varint with tag 40. A negative int32 is
        // sign-extended and takes ten bytes.
        if (this.codes != null && this.codes.length > 0)
            for (int i = 0; i < this.codes.length; ++i)
                output.writeInt32(5, this.codes[i]);

        if (this.detail != null)
            output.writeMessage(6, this.detail);

        if (this.details != null && this.details.length > 0) {
            for (int i = 0; i < this.details.length; ++i) {
                Record record = this.details[i];
                if (record != null)
                    output.writeMessage(7, record);
            }
        }

        if (this.extra != null)
            output.writeMessage(8, this.extra);

        if (this.flags != 0)
            output.writeInt32(9, this.flags);

        if (this.mode != 0)
            output.writeInt32(10, this.mode);

        if (this.enabled)
            output.writeBool(11, this.enabled);

        if (this.priority != 0)
            output.writeInt32(12, this.priority);

        if (!this.tag.equals(""))
            output.writeString(13, this.tag);

        if (!this.note.equals(""))
            output.writeString(14, this.note);

        if (this.version != 0)
            output.writeInt32(15, this.version);

        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class size for unknown fields and adds each field under exactly the
        // condition writeTo uses. A mismatch would corrupt the length prefix of any message that
        // contains this one.
        int size = super.computeSerializedSize();
        if (!this.name.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);

        if (this.kind != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.kind);

        if (this.level != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.level);

        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                Entry entry = this.items[i];
                if (entry != null)
                    size += CodedOutputByteBufferNano.computeMessageSize(4, entry);
            }
        }

        // Every element is counted, since an int array has no null gaps. For codes {1, 300}, that
        // is 1 + 2 data bytes plus 2 tag bytes, 5 in all.
        if (this.codes != null && this.codes.length > 0) {
            int dataSize = 0;

            for (int i = 0; i < this.codes.length; ++i)
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.codes[i]);

            // one tag byte per element
            size = size + dataSize + this.codes.length * 1;
        }

        if (this.detail != null)
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.detail);

        if (this.details != null && this.details.length > 0) {
            for (int i = 0; i < this.details.length; ++i) {
                Record record = this.details[i];
                if (record != null)
                    size += CodedOutputByteBufferNano.computeMessageSize(7, record);
            }
        }

        if (this.extra != null)
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.extra);

        if (this.flags != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.flags);

        if (this.mode != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.mode);

        if (this.enabled)
            size += CodedOutputByteBufferNano.computeBoolSize(11, this.enabled);

        if (this.priority != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.priority);

        if (!this.tag.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(13, this.tag);

        if (!this.note.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(14, this.note);

        if (this.version != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.version);

        return size;
    }

    @Override
    public Report mergeFrom(CodedInputByteBufferNano input) {
        // Tags are the field number shifted left by three, ORed with the wire type. 34 is field 4
        // length-delimited, 40 is field 5 as a varint, and 42 is field 5 length-delimited, meaning
        // packed. Scalars are overwritten by their last occurrence.
        while (true) {

            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    continue;
                case 16:
                    this.kind = input.readInt32();
                    continue;
                case 24:
                    this.level = input.readInt32();
                    continue;
                case 34:
                    // The count covers the run of consecutive field-4 records that starts here. i
                    // starts at the current length, so the new entries are appended after any
                    // existing ones.
                    int value = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i;
                    if (this.items == null)
                        i = 0;
                    else
                        i = this.items.length;

                    // With one existing item and two incoming records, total is 3, and the new
                    // entries land at indexes 1 and 2.
                    int total = value + i;
                    Entry[] newItems = new Entry[total];

                    if (i != 0)
                        System.arraycopy(this.items, 0, newItems, 0, i);

                    // Each slot gets a fresh Entry that readMessage fills within its length
                    // prefix. The tag in front of the next record of the run is then consumed.
                    while (i < total - 1) {
                        newItems[i] = new Entry();
                        input.readMessage(newItems[i]);

                        input.readTag();
                        ++i;
                    }

                    // The final element is read without a following readTag, leaving the next
                    // field's tag for the outer loop.
                    newItems[i] = new Entry();
                    input.readMessage(newItems[i]);

                    this.items = newItems;
                    continue;
                case 40:
                    // Unpacked codes use the same append pattern as items, reading one varint per
                    // element.
                    value = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                    if (this.codes == null)
                        i = 0;
                    else
                        i = this.codes.length;

                    total = value + i;
                    int[] newCodes = new int[total];
                    if (i != 0)
                        System.arraycopy(this.codes, 0, newCodes, 0, i);

                    while (i < total - 1) {
                        newCodes[i] = input.readInt32();
                        input.readTag();
                        ++i;
                    }
                    newCodes[i] = input.readInt32();
                    this.codes = newCodes;
                    continue;
                case 42:
                    // packed encoding: count the elements first, then rewind and read them
                    value = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition();

                    // Elements vary in length, so they can only be counted by decoding each
                    // varint. A payload encoding 1 and 300 is three bytes long and yields a total
                    // of 2.
                    for (total = 0; input.getBytesUntilLimit() > 0; ++total)
                        input.readInt32();

                    input.rewindToPosition(startPos);
                    if (this.codes == null)
                        i = 0;
                    else
                        i = this.codes.length;

                    // Packed values go after any existing codes, so unpacked and packed runs of
                    // field 5 build up in one array.
                    total += i;
                    int[] packedCodes = new int[total];
                    if (i != 0)
                        System.arraycopy(this.codes, 0, packedCodes, 0, i);

                    while (i < total) {
                        packedCodes[i] = input.readInt32();
                        ++i;
                    }
                    this.codes = packedCodes;
                    input.popLimit(value);
                    continue;
                // Merges into an existing Record if one is present, so repeated occurrences of
                // field 6 combine.
                case 50:
                    if (this.detail == null)
                        this.detail = new Record();
                    input.readMessage(this.detail);
                    continue;
                case 58:
                    // Repeated field 7 follows the same run-and-append pattern as items, with a
                    // fresh Record for each element.
                    value = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    if (this.details == null)
                        i = 0;
                    else
                        i = this.details.length;

                    total = value + i;
                    Record[] newDetails = new Record[total];
                    if (i != 0)
                        System.arraycopy(this.details, 0, newDetails, 0, i);

                    while (i < total - 1) {
                        newDetails[i] = new Record();
                        input.readMessage(newDetails[i]);

                        input.readTag();
                        ++i;
                    }

                    newDetails[i] = new Record();
                    input.readMessage(newDetails[i]);
                    this.details = newDetails;
                    continue;
                case 66:
                    // Optional field 8 is created on first sight and merged into on later
                    // occurrences.
                    if (this.extra == null)
                        this.extra = new DeviceProfile();
                    input.readMessage(this.extra);
                    continue;
                case 72:
                    this.flags = input.readInt32();
                    continue;
                case 80:
                    this.mode = input.readInt32();
                    continue;
                case 88:
                    this.enabled = input.readBool();
                    continue;
                case 96:
                    this.priority = input.readInt32();
                    continue;
                case 106:
                    this.tag = input.readString();
                    continue;
                case 114:
                    this.note = input.readString();
                    continue;
                case 120:
                    this.version = input.readInt32();
                    continue;
                default:
                    // Unrecognised tags are handed to parseUnknownField. When it returns false,
                    // reading stops and the message is returned as read so far.
                    boolean parsed = WireFormatNano.parseUnknownField(input, tag);
                    if (!parsed)
                        return this;
            }
        }

    }

    /**
     * A nested message with int32 fields category, score and rank at 1, 3 and 4, and a repeated
     * Version list at 2. Defaults are skipped when writing, and null list elements are skipped
     * when writing and sizing.
     */
    public static final class Entry extends MessageNano {
        public static volatile Entry[] emptyArray;
        public int rank;
        public int category;
        public int score;
        public Version[] entries;

        /**
         * Same double-checked lazy initialisation as the outer class, creating at most one shared
         * zero-length Entry array.
         */
        public static Entry[] getEmptyArray() {
            if (emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArray == null)
                        emptyArray = new Entry[0];
                }
            }

            return emptyArray;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.category != 0)
                output.writeInt32(1, this.category);

            // Each non-null Version is written as its own length-prefixed field-2 record.
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; ++i) {
                    Version version = this.entries[i];
                    if (version != null)
                        output.writeMessage(2, version);
                }
            }

            if (this.score != 0)
                output.writeInt32(3, this.score);

            if (this.rank != 0)
                output.writeInt32(4, this.rank);

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must add exactly what writeTo emits, since the enclosing Report uses this size as
            // the length prefix of each field-4 record.
            int size = super.computeSerializedSize();
            if (this.category != 0)
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.category);

            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; ++i) {
                    Version version = this.entries[i];
                    if (version != null)
                        size += CodedOutputByteBufferNano.computeMessageSize(2, version);
                }
            }

            if (this.score != 0)
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.score);

            if (this.rank != 0)
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.rank);

            return size;
        }

        @Override
        public Entry mergeFrom(CodedInputByteBufferNano input) {
            while (true) {

                // Tags 8, 24 and 32 are the varint fields 1, 3 and 4, and 18 is a length-delimited
                // Version record for field 2. Anything else goes to parseUnknownField.
                int tag = input.readTag();
                if (tag == 0)
                    return this;

                if (tag != 8)
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 32) {
                                boolean parsed = WireFormatNano.parseUnknownField(input, tag);
                                if (!parsed)
                                    return this;
                            } else {
                                this.rank = input.readInt32();
                            }
                        } else {
                            this.score = input.readInt32();
                        }
                    } else {
                        // tag is reused as the write index, starting at the current length.
                        // Versions from this run are therefore appended, each read into a fresh
                        // instance, and the last one is read without consuming a further tag.
                        int value = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int total;
                        if (this.entries == null)
                            tag = 0;
                        else
                            tag = this.entries.length;

                        total = value + tag;
                        Version[] newEntries = new Version[total];

                        if (tag != 0)
                            System.arraycopy(this.entries, 0, newEntries, 0, tag);

                        while (tag < total - 1) {
                            newEntries[tag] = new Version();
                            input.readMessage(newEntries[tag]);
                            input.readTag();
                            ++tag;
                        }

                        newEntries[tag] = new Version();
                        input.readMessage(newEntries[tag]);
                        this.entries = newEntries;
                    }
                else
                    this.category = input.readInt32();
            }

        }

        /**
         * Resets the three ints to 0 and the list to an empty array, then marks the cached size
         * unknown.
         */
        public Entry clear() {
            this.category = 0;
            this.entries = Version.emptyArray();
            this.score = 0;
            this.rank = 0;
            this.cachedSize = -1;
            return this;
        }

        public Entry() {
            clear();
        }
    }
}
