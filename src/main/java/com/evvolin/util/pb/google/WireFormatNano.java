/*
 * Forwards the messages' unknown-field skipping and repeated-field counting to protobuf-javanano,
 * passing the library stream held by the reader. Each IOException from the library is rethrown as
 * the unchecked throwable that CodedInputByteBufferNano.malformed returns, so callers need no
 * throws clause.
 */
package com.evvolin.util.pb.google;

import java.io.IOException;

/**
 * protobuf-javanano's WireFormatNano for the messages' reader, under both names (a =
 * getRepeatedFieldArrayLength, b = parseUnknownField).
 */
public final class WireFormatNano {
    /**
     * The library's own empty arrays, shared by reference rather than created again here.
     */
    public static final int[] EMPTY_INT_ARRAY = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
    public static final String[] EMPTY_STRING_ARRAY = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;

    public static boolean parseUnknownField(CodedInputByteBufferNano input, int tag) {
        try {
            return com.google.protobuf.nano.WireFormatNano.parseUnknownField(input.in, tag);
        } catch (IOException e) {
            throw CodedInputByteBufferNano.malformed(e);
        }
    }

    public static boolean b(CodedInputByteBufferNano input, int tag) {
        return parseUnknownField(input, tag);
    }

    public static int getRepeatedFieldArrayLength(CodedInputByteBufferNano input, int tag) {
        try {
            return com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
        } catch (IOException e) {
            throw CodedInputByteBufferNano.malformed(e);
        }
    }

    public static int a(CodedInputByteBufferNano input, int tag) {
        return getRepeatedFieldArrayLength(input, tag);
    }
}
