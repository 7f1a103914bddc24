/*
 * Defines a message of two ints, major and minor, and a string label as fields 1 to 3. It writes
 * only non-default values, sizes them in b() by the same tests and reads them back by tag in
 * mergeFrom. emptyArray shares one zero-length Version array, made on first use.
 */
package com.evvolin.util.ad.proto;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.InternalNano;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

import java.io.IOException;

public final class Version extends
        MessageNano {

    // Shared zero-length array, created lazily
    public static volatile Version[] cache;

    public int major;
    public int minor;
    public String label;

    public Version() {
        clear();
    }

    /**
     * Follows the same check, lock, check pattern as Record.emptyArray on the same
     * InternalNano.LAZY_INIT_LOCK, so the first calls of both classes contend for one lock. Later
     * calls return the stored array without locking.
     */
    public static Version[] emptyArray() {
        if (cache == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Version[0];
                }
            }
        }
        return cache;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // major and minor use output.m, size call f and reader x, not the i, c and k used for int
        // fields in the other messages. Keep writeTo, b() and mergeFrom on matching calls when
        // changing any one of them.
        if (this.major != 0) {
            output.m(1, this.major);
        }
        if (this.minor != 0) {
            output.m(2, this.minor);
        }
        if (!this.label.equals("")) {
            output.b(3, this.label);
        }
        super.writeTo(output);
    }

    @Override
    public int b() {
        int size = super.b();
        if (this.major != 0) {
            size += CodedOutputByteBufferNano.f(1, this.major);
        }
        if (this.minor != 0) {
            size += CodedOutputByteBufferNano.f(2, this.minor);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.a(3, this.label);
        }
        return size;
    }

    @Override
    public Version mergeFrom(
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
                    this.major = input.x();
                    break;
                }
                case 16: {
                    this.minor = input.x();
                    break;
                }
                case 26: {
                    this.label = input.v();
                    break;
                }
            }
        }
    }

    public Version clear() {
        this.major = 0;
        this.minor = 0;
        this.label = "";
        this.cachedSize = -1;
        return this;
    }

}
