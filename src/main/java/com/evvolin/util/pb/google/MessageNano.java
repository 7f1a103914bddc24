package com.evvolin.util.pb.google;

import java.io.IOException;

/**
 * Base of the protobuf-nano messages. The messages compute their size under one of two names,
 * computeSerializedSize() or b(); each one falls back on the other here, so both feed
 * getSerializedSize() and a nested message's length prefix whichever name it overrides.
 */
public abstract class MessageNano {
    protected volatile int cachedSize = -1;

    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    public int getSerializedSize() {
        cachedSize = computeSerializedSize();
        return cachedSize;
    }

    public int computeSerializedSize() {
        return b();
    }

    public int b() {
        return 0;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    }

    public abstract MessageNano mergeFrom(CodedInputByteBufferNano input);

    public static <T extends MessageNano> T mergeFrom(T msg, byte[] data) {
        CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(data);
        msg.mergeFrom(input);
        input.checkLastTagWas(0);
        return msg;
    }
}
