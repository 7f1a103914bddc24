/*
 * Defines a request message with two ints, two nested messages and a repeated string field, along
 * with its nested Meta, Section and Section.Range messages. Each class writes itself to a coded
 * output, sizes itself in b() and reads itself back in mergeFrom. writeTo emits only fields that
 * differ from their defaults, b() adds up the sizes of those same fields, and mergeFrom reads tags
 * in a loop, filling matching fields and handing nested ones to their own objects. Constructors
 * run clear(), so strings start empty and nested messages start null.
 */
package com.evvolin.util.ad.proto;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

import java.io.IOException;

/**
 * Numbers its fields 1 to 5: kind is 1, count is 2, header is 3 and detail is 4, and each non-null
 * tags element is one field-5 entry.
 */
public final class ConfigRequest extends
        MessageNano {
    public int kind;
    public int count;
    public Meta header;
    public Section detail;
    /**
     * clear() sets this to a shared empty array, but writeTo and b() also accept null here and
     * skip null elements.
     */
    public String[] tags;

    public ConfigRequest() {
        clear();
    }

    /**
     * Builds a fresh instance, already cleared by its constructor, and merges the bytes into it
     * through MessageNano.mergeFrom, returning the result.
     */
    public static ConfigRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ConfigRequest(), data);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A kind or count of 0 is left out. Since clear() also sets 0, a message read back without
        // field 1 or 2 ends up with the same values.
        if (this.kind != 0) {
            output.i(1, this.kind);
        }
        if (this.count != 0) {
            output.i(2, this.count);
        }
        // Only null skips a nested message; an empty but non-null header is still written as field
        // 3.
        if (this.header != null) {
            output.d(3, this.header);
        }
        if (this.detail != null) {
            output.d(4, this.detail);
        }
        if (this.tags != null && this.tags.length > 0) {
            for (int i = 0; i < this.tags.length; i++) {
                String element = this.tags[i];
                // Null entries are dropped, so {"a", null, "b"} writes two field-5 entries and
                // reads back as a two-element array.
                if (element != null) {
                    output.b(5, element);
                }
            }
        }
        // The inherited writeTo runs after field 5, so whatever it emits follows this class's own
        // fields.
        super.writeTo(output);
    }

    @Override
    public int b() {
        // Starts from the inherited size, then adds each field under exactly the test writeTo uses
        // to emit it; keep the two methods' conditions in step.
        int size = super.b();
        if (this.kind != 0) {
            size += CodedOutputByteBufferNano.c(1, this.kind);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.c(2, this.count);
        }
        if (this.header != null) {
            size += CodedOutputByteBufferNano.b(3, this.header);
        }
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.b(4, this.detail);
        }
        if (this.tags != null && this.tags.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.tags.length; i++) {
                String element = this.tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.a(element);
                }
            }
            size += dataSize;
            // Each non-null element also costs one tag byte, because tag 42 is below 128 and fits
            // in a single varint byte. Three non-null strings add 3 here on top of their data
            // sizes.
            size += 1 * dataCount;
        }
        return size;
    }

    @Override
    public ConfigRequest mergeFrom(
            CodedInputByteBufferNano input) {
        // Reads tags until a tag of 0 ends the loop, filling fields from matching cases and
        // returning this message.
        while (true) {
            int tag = input.w();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // For any tag not listed, WireFormatNano.b decides what happens: false stops
                    // parsing and returns the fields read so far, and true goes on to the next
                    // tag.
                    if (!WireFormatNano.b(input, tag)) {
                        return this;
                    }
                    break;
                }
                // A tag is the field number times eight plus a wire-type code. Here 8 and 16 are
                // fields 1 and 2 with code 0, and 26, 34 and 42 are fields 3, 4 and 5 with code 2.
                case 8: {
                    this.kind = input.k();
                    break;
                }
                case 16: {
                    this.count = input.k();
                    break;
                }
                case 26: {
                    // An existing header is reused, so a second field-3 entry in the input is read
                    // into the same Meta object rather than a new one.
                    if (this.header == null) {
                        this.header = new ConfigRequest.Meta();
                    }
                    input.a(this.header);
                    break;
                }
                case 34: {
                    if (this.detail == null) {
                        this.detail = new ConfigRequest.Section();
                    }
                    input.a(this.detail);
                    break;
                }
                case 42: {
                    // The array grows by arrayLength slots and i starts at the old length, so new
                    // strings are appended after the existing ones. With 2 old tags and
                    // arrayLength 3, the new array is 5 long: slots 0 and 1 are copied, the loop
                    // fills 2 and 3, and slot 4 is filled after the loop.
                    int arrayLength = WireFormatNano.a(input, 42);
                    int i = this.tags == null ? 0 : this.tags.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.tags, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by the next element's tag
                    while (i < newArray.length - 1) {
                        newArray[i] = input.v();
                        input.w();
                        i++;
                    }
                    // The last string is read outside the loop so that no input.w() call follows
                    // it; the next tag is left for the outer loop to read.
                    newArray[i] = input.v();
                    this.tags = newArray;
                    break;
                }
            }
        }
    }

    /**
     * Resets every field to its default and cachedSize to -1; tags becomes the shared empty array
     * rather than null. Constructors rely on this to give string fields non-null values.
     */
    public ConfigRequest clear() {
        this.kind = 0;
        this.count = 0;
        this.header = null;
        this.detail = null;
        this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Holds one string as field 1, read back at tag 10, which is field 1 with code 2.
     */
    public static final class Meta extends
            MessageNano {
        public String value;

        public Meta() {
            clear();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // value must not be null here or in b(), because equals on a null field throws;
            // clear() is what gives it its starting empty string.
            if (!this.value.equals("")) {
                output.b(1, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public int b() {
            int size = super.b();
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.a(1, this.value);
            }
            return size;
        }

        @Override
        public ConfigRequest.Meta mergeFrom(
                CodedInputByteBufferNano input) {
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.value = input.v();
                        break;
                    }
                }
            }
        }

        public ConfigRequest.Meta clear() {
            this.value = "";
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Carries level as field 1, a nested Range as field 2 and comment as field 3; the tags 8, 18
     * and 26 in mergeFrom follow those numbers.
     */
    public static final class Section extends
            MessageNano {
        public int level;
        public ConfigRequest.Section.Range range;
        public String comment;

        public Section() {
            clear();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.level != 0) {
                output.i(1, this.level);
            }
            if (this.range != null) {
                output.d(2, this.range);
            }
            if (!this.comment.equals("")) {
                output.b(3, this.comment);
            }
            super.writeTo(output);
        }

        @Override
        public int b() {
            int size = super.b();
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.c(1, this.level);
            }
            if (this.range != null) {
                size += CodedOutputByteBufferNano.b(2, this.range);
            }
            if (!this.comment.equals("")) {
                size += CodedOutputByteBufferNano.a(3, this.comment);
            }
            return size;
        }

        @Override
        public ConfigRequest.Section mergeFrom(
                CodedInputByteBufferNano input) {
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.level = input.k();
                        break;
                    }
                    case 18: {
                        // As with header above, an existing Range is kept and merged into when
                        // field 2 appears more than once.
                        if (this.range == null) {
                            this.range = new ConfigRequest.Section.Range();
                        }
                        input.a(this.range);
                        break;
                    }
                    case 26: {
                        this.comment = input.v();
                        break;
                    }
                }
            }
        }

        public ConfigRequest.Section clear() {
            this.level = 0;
            this.range = null;
            this.comment = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Holds two int fields, start as 1 and end as 2, each left out when 0. Nothing here
         * compares start with end, so any pair is accepted.
         */
        public static final class Range extends
                MessageNano {
            public int start;
            public int end;

            public Range() {
                clear();
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.start != 0) {
                    output.i(1, this.start);
                }
                if (this.end != 0) {
                    output.i(2, this.end);
                }
                super.writeTo(output);
            }

            @Override
            public int b() {
                int size = super.b();
                if (this.start != 0) {
                    size += CodedOutputByteBufferNano.c(1, this.start);
                }
                if (this.end != 0) {
                    size += CodedOutputByteBufferNano.c(2, this.end);
                }
                return size;
            }

            @Override
            public ConfigRequest.Section.Range mergeFrom(
                    CodedInputByteBufferNano input) {
                while (true) {
                    int tag = input.w();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.b(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.start = input.k();
                            break;
                        }
                        case 16: {
                            this.end = input.k();
                            break;
                        }
                    }
                }
            }

            public ConfigRequest.Section.Range clear() {
                this.start = 0;
                this.end = 0;
                this.cachedSize = -1;
                return this;
            }
        }

    }

}
