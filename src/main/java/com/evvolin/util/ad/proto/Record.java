/*
 * Defines a small message of an int code, a string name and a long timestamp as fields 1, 2 and 3,
 * with writeTo, b() and mergeFrom using the same field numbers and default tests. emptyArray hands
 * out one shared zero-length Record array, made on first use.
 */
package com.evvolin.util.ad.proto;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.InternalNano;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

import java.io.IOException;

public final class Record extends
        MessageNano {

    // Shared zero-length array, created lazily
    public static volatile Record[] cache;
    public int code;
    public String name;
    public long timestamp;

    public Record() {
        clear();
    }

    /**
     * Uses double-checked locking. The outer test skips the lock once the array exists, and the
     * inner test under InternalNano.LAZY_INIT_LOCK stops two threads that both saw null from
     * making two arrays. The volatile field lets other threads see the stored array.
     */
    public static Record[] emptyArray() {
        if (cache == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Record[0];
                }
            }
        }
        return cache;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.code != 0) {
            output.i(1, this.code);
        }
        if (!this.name.equals("")) {
            output.b(2, this.name);
        }
        // timestamp, a long, goes through output.j and size call e rather than the i and c used
        // for code. mergeFrom reads it at tag 24, which is 3 × 8 with code 0.
        if (this.timestamp != 0L) {
            output.j(3, this.timestamp);
        }
        super.writeTo(output);
    }

    @Override
    public int b() {
        int size = super.b();
        if (this.code != 0) {
            size += CodedOutputByteBufferNano.c(1, this.code);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.a(2, this.name);
        }
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.e(3, this.timestamp);
        }
        return size;
    }

    @Override
    public Record mergeFrom(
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
                    this.code = input.k();
                    break;
                }
                case 18: {
                    this.name = input.v();
                    break;
                }
                case 24: {
                    this.timestamp = input.y();
                    break;
                }
            }
        }
    }

    public Record clear() {
        this.code = 0;
        this.name = "";
        this.timestamp = 0L;
        this.cachedSize = -1;
        return this;
    }

}
