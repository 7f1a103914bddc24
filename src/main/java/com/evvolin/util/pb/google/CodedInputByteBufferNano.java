/*
 * Wraps protobuf-javanano's reader so each read turns a checked IOException into an unchecked one
 * through malformed. The wrapped reader's position and limit stack are the only state. readMessage
 * shows the order nested reads need: push a limit of the length prefix, let the message merge up
 * to it, check it ended cleanly, then restore the outer limit.
 */
package com.evvolin.util.pb.google;

import java.io.IOException;

/**
 * The messages' reader over protobuf-javanano's, under both the names the messages call (a =
 * readMessage, j = readFloat, k = readInt32, l = readInt64, v = readString, w = readTag,
 * x = readUInt32, y = readUInt64). The messages' mergeFrom declares no exceptions, so a malformed
 * input is thrown unchecked, as an IllegalArgumentException.
 */
public final class CodedInputByteBufferNano {
    /**
     * Package-private, so other classes in this package can reach the wrapped reader directly.
     */
    final com.google.protobuf.nano.CodedInputByteBufferNano in;

    private CodedInputByteBufferNano(byte[] data) {
        in = com.google.protobuf.nano.CodedInputByteBufferNano.newInstance(data);
    }

    /**
     * Wraps an existing reader and shares its position, so reads through either move both.
     */
    CodedInputByteBufferNano(com.google.protobuf.nano.CodedInputByteBufferNano in) {
        this.in = in;
    }

    public static CodedInputByteBufferNano newInstance(byte[] data) {
        return new CodedInputByteBufferNano(data);
    }

    /**
     * Keeps the IOException as the cause, so its stack trace survives.
     */
    static IllegalArgumentException malformed(IOException e) {
        return new IllegalArgumentException(e.getMessage(), e);
    }

    public int readTag() {
        try {
            // Returns 0 at the end of input or of the current limit, which mergeFrom loops treat
            // as their stop.
            return in.readTag();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public int w() {
        return readTag();
    }

    public void checkLastTagWas(int value) {
        try {
            in.checkLastTagWas(value);
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public String readString() {
        try {
            return in.readString();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public String v() {
        return readString();
    }

    public void readMessage(MessageNano msg) {
        // The length prefix bounds the nested message: with a prefix of 5, the nested mergeFrom
        // sees only the next five bytes before the outer limit is restored.
        int oldLimit = pushLimit(readRawVarint32());
        msg.mergeFrom(this);
        // Throws unless the nested message stopped on tag 0, meaning it ended exactly at its
        // limit.
        checkLastTagWas(0);
        popLimit(oldLimit);
    }

    public void a(MessageNano msg) {
        readMessage(msg);
    }

    public int readRawVarint32() {
        try {
            return in.readRawVarint32();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public int readInt32() {
        try {
            return in.readInt32();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public int k() {
        return readInt32();
    }

    public int x() {
        try {
            // Reads the same 32 bits as readInt32, treated as unsigned, so values above
            // Integer.MAX_VALUE come back negative in a Java int.
            return in.readUInt32();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public long l() {
        try {
            return in.readInt64();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public long y() {
        try {
            return in.readUInt64();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public float readFloat() {
        try {
            return in.readFloat();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public float j() {
        return readFloat();
    }

    public boolean readBool() {
        try {
            return in.readBool();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public double readDouble() {
        try {
            return in.readDouble();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public int pushLimit(int limit) {
        try {
            return in.pushLimit(limit);
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public void popLimit(int oldLimit) {
        // Restores the limit that pushLimit returned. Calls must nest, with the last pushed popped
        // first.
        in.popLimit(oldLimit);
    }

    public int getPosition() {
        return in.getPosition();
    }

    public int getBytesUntilLimit() {
        return in.getBytesUntilLimit();
    }

    public void rewindToPosition(int position) {
        in.rewindToPosition(position);
    }
}
