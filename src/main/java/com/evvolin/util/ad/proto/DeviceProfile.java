/*
 * Describes a profile as two optional nested messages: Summary, with eight string fields and one
 * float, and Label, with a single string. Each class writes only fields that differ from their
 * defaults and sizes them in b() by the same tests. mergeFrom reads them back by matching tags and
 * passes unlisted tags to WireFormatNano.b. Constructors call clear(), which leaves nested
 * messages null and strings empty.
 */
package com.evvolin.util.ad.proto;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

import java.io.IOException;

/**
 * info goes out as field 1 and extra as field 2. A null one is skipped, and a non-null one is
 * written even if all of its own fields are empty.
 */
public final class DeviceProfile extends
        MessageNano {
    public DeviceProfile.Summary info;
    public DeviceProfile.Label extra;

    public DeviceProfile() {
        clear();
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.info != null) {
            output.d(1, this.info);
        }
        if (this.extra != null) {
            output.d(2, this.extra);
        }
        super.writeTo(output);
    }

    @Override
    public int b() {
        int size = super.b();
        if (this.info != null) {
            size += CodedOutputByteBufferNano.b(1, this.info);
        }
        if (this.extra != null) {
            size += CodedOutputByteBufferNano.b(2, this.extra);
        }
        return size;
    }

    @Override
    public DeviceProfile mergeFrom(
            CodedInputByteBufferNano input) {
        // Loops until it reads a zero tag or WireFormatNano.b returns false for an unlisted tag;
        // either way it returns this with whatever was read.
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
                    // info and extra are created only when first seen, and a repeated field 1 or 2
                    // in the input is read into the same object.
                    if (this.info == null) {
                        this.info = new DeviceProfile.Summary();
                    }
                    input.a(this.info);
                    break;
                }
                case 18: {
                    if (this.extra == null) {
                        this.extra = new DeviceProfile.Label();
                    }
                    input.a(this.extra);
                    break;
                }
            }
        }
    }

    /**
     * Drops the references to the nested messages instead of clearing them, so a Summary held
     * elsewhere keeps its values.
     */
    public DeviceProfile clear() {
        this.info = null;
        this.extra = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Holds a single string as field 1, read at tag 10. text must stay non-null, since writeTo and
     * b() call equals on it.
     */
    public static final class Label extends
            MessageNano {
        public String text;

        public Label() {
            clear();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.text.equals("")) {
                output.b(1, this.text);
            }
            super.writeTo(output);
        }

        @Override
        public int b() {
            int size = super.b();
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.a(1, this.text);
            }
            return size;
        }

        @Override
        public DeviceProfile.Label mergeFrom(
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
                        this.text = input.v();
                        break;
                    }
                }
            }
        }

        public DeviceProfile.Label clear() {
            this.text = "";
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Has nine fields numbered 1 to 9, all strings except ratio at 6. Every string must be
     * non-null before writeTo or b() runs, since each one is tested with equals("").
     */
    public static final class Summary extends
            MessageNano {
        public String appName;
        public String packageName;
        public String versionName;
        public String channel;
        public String vendor;
        public float ratio;
        public String region;
        public String locale;
        public String source;

        public Summary() {
            clear();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.appName.equals("")) {
                output.b(1, this.appName);
            }
            if (!this.packageName.equals("")) {
                output.b(2, this.packageName);
            }
            if (!this.versionName.equals("")) {
                output.b(3, this.versionName);
            }
            if (!this.channel.equals("")) {
                output.b(4, this.channel);
            }
            if (!this.vendor.equals("")) {
                output.b(5, this.vendor);
            }
            // Compares bit patterns rather than values. -0.0f equals 0.0f under ==, but its bits
            // differ, so it is written here rather than dropped; a NaN is written under either
            // test.
            if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0.0f)) {
                output.b(6, this.ratio);
            }
            if (!this.region.equals("")) {
                output.b(7, this.region);
            }
            if (!this.locale.equals("")) {
                output.b(8, this.locale);
            }
            if (!this.source.equals("")) {
                output.b(9, this.source);
            }
            super.writeTo(output);
        }

        @Override
        public int b() {
            int size = super.b();
            if (!this.appName.equals("")) {
                size += CodedOutputByteBufferNano.a(1, this.appName);
            }
            if (!this.packageName.equals("")) {
                size += CodedOutputByteBufferNano.a(2, this.packageName);
            }
            if (!this.versionName.equals("")) {
                size += CodedOutputByteBufferNano.a(3, this.versionName);
            }
            if (!this.channel.equals("")) {
                size += CodedOutputByteBufferNano.a(4, this.channel);
            }
            if (!this.vendor.equals("")) {
                size += CodedOutputByteBufferNano.a(5, this.vendor);
            }
            // Uses the same bit test as writeTo, so -0.0f is counted in the size exactly when it
            // is written.
            if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.a(6, this.ratio);
            }
            if (!this.region.equals("")) {
                size += CodedOutputByteBufferNano.a(7, this.region);
            }
            if (!this.locale.equals("")) {
                size += CodedOutputByteBufferNano.a(8, this.locale);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.a(9, this.source);
            }
            return size;
        }

        @Override
        public DeviceProfile.Summary mergeFrom(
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
                    // Tags 10 to 74 go up in steps of 8 as fields 1 to 9 with code 2. The
                    // exception is 53, which is field 6 (6 × 8 + 5) with code 5 and is read into
                    // the float ratio.
                    case 10: {
                        this.appName = input.v();
                        break;
                    }
                    case 18: {
                        this.packageName = input.v();
                        break;
                    }
                    case 26: {
                        this.versionName = input.v();
                        break;
                    }
                    case 34: {
                        this.channel = input.v();
                        break;
                    }
                    case 42: {
                        this.vendor = input.v();
                        break;
                    }
                    case 53: {
                        this.ratio = input.j();
                        break;
                    }
                    case 58: {
                        this.region = input.v();
                        break;
                    }
                    case 66: {
                        this.locale = input.v();
                        break;
                    }
                    case 74: {
                        this.source = input.v();
                        break;
                    }
                }
            }
        }

        /**
         * Sets all eight strings to empty and ratio to 0.0f, the exact values writeTo leaves out,
         * so a cleared Summary writes only what the inherited writeTo adds.
         */
        public DeviceProfile.Summary clear() {
            this.appName = "";
            this.packageName = "";
            this.versionName = "";
            this.channel = "";
            this.vendor = "";
            this.ratio = 0.0f;
            this.region = "";
            this.locale = "";
            this.source = "";
            this.cachedSize = -1;
            return this;
        }
    }

}
