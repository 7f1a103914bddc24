/*
 * Lets the messages serialize through protobuf-javanano's output buffer. Most write and size
 * methods forward to the library call of the same kind. Nested messages are handled by hand: their
 * tag, length and body are laid out here, and the body is written back through this wrapper. A
 * message's size must be computed after its last change and before it is written, because
 * writeMessage takes the length prefix from the cached size that computeMessageSize refreshes
 * through getSerializedSize.
 */
package com.evvolin.util.pb.google;

import java.io.IOException;

/**
 * The messages' writer over protobuf-javanano's, under both the names the messages call: the
 * readable ones and the short ones (b = writeString/writeFloat, d = writeMessage, g = writeInt64,
 * i = writeInt32, j = writeUInt64, m = writeUInt32; for sizes a = string/float, b = message/int64,
 * c = int32, e = uint64, f = uint32).
 */
public final class CodedOutputByteBufferNano {
    /**
     * The library stream that does the encoding. It is package-visible so InternalNano can pass it
     * straight to the library's map helpers.
     */
    final com.google.protobuf.nano.CodedOutputByteBufferNano out;

    private CodedOutputByteBufferNano(byte[] buffer) {
        out = com.google.protobuf.nano.CodedOutputByteBufferNano.newInstance(buffer);
    }

    /**
     * Wraps a library stream that is already being written, as Bridge.writeTo does when the
     * library hands a map value back to one of the messages.
     */
    CodedOutputByteBufferNano(com.google.protobuf.nano.CodedOutputByteBufferNano out) {
        this.out = out;
    }

    public static CodedOutputByteBufferNano newInstance(byte[] buffer) {
        return new CodedOutputByteBufferNano(buffer);
    }

    /**
     * Asks the library to check that the whole buffer was filled, which holds only when the sizes
     * computed beforehand match what was written.
     */
    public void checkNoSpaceLeft() {
        out.checkNoSpaceLeft();
    }

    public void writeString(int field, String value) throws IOException {
        out.writeString(field, value);
    }

    public void b(int field, String value) throws IOException {
        out.writeString(field, value);
    }

    /**
     * Encodes a nested message here instead of in the library, which accepts only its own message
     * type. It writes the tag with wire type 2 (length-delimited), then the body length as a
     * varint, then the body through this same wrapper. The length comes from getCachedSize, so the
     * size must have been computed after the message's last change.
     */
    public void writeMessage(int field, MessageNano value) throws IOException {
        out.writeTag(field, 2);
        out.writeRawVarint32(value.getCachedSize());
        value.writeTo(this);
    }

    public void d(int field, MessageNano value) throws IOException {
        writeMessage(field, value);
    }

    public void writeInt32(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void i(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void m(int field, int value) throws IOException {
        out.writeUInt32(field, value);
    }

    public void g(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    public void j(int field, long value) throws IOException {
        out.writeUInt64(field, value);
    }

    public void writeBool(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    public void writeFloat(int field, float value) throws IOException {
        out.writeFloat(field, value);
    }

    public void b(int field, float value) throws IOException {
        out.writeFloat(field, value);
    }

    public void writeDouble(int field, double value) throws IOException {
        out.writeDouble(field, value);
    }

    public static int computeStringSize(int field, String value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int a(int field, String value) {
        return computeStringSize(field, value);
    }

    public static int computeStringSizeNoTag(String value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSizeNoTag(value);
    }

    public static int a(String value) {
        return computeStringSizeNoTag(value);
    }

    /**
     * Follows writeMessage's layout: tag bytes, then the varint bytes of the length, then the
     * body. Calling getSerializedSize also refreshes the cached size that writeMessage later uses
     * as the prefix. Example: field 1 with a 200-byte body costs 1 tag byte, 2 varint bytes and
     * 200 body bytes, so 203.
     */
    public static int computeMessageSize(int field, MessageNano value) {
        int size = value.getSerializedSize();
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeTagSize(field)
                + com.google.protobuf.nano.CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
    }

    public static int b(int field, MessageNano value) {
        return computeMessageSize(field, value);
    }

    public static int computeInt32Size(int field, int value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    public static int c(int field, int value) {
        return computeInt32Size(field, value);
    }

    public static int computeInt32SizeNoTag(int value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
    }

    public static int f(int field, int value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(field, value);
    }

    public static int b(int field, long value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(field, value);
    }

    public static int e(int field, long value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(field, value);
    }

    public static int computeBoolSize(int field, boolean value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(field, value);
    }

    public static int computeFloatSize(int field, float value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeFloatSize(field, value);
    }

    public static int a(int field, float value) {
        return computeFloatSize(field, value);
    }

    public static int computeDoubleSize(int field, double value) {
        return com.google.protobuf.nano.CodedOutputByteBufferNano.computeDoubleSize(field, value);
    }
}
