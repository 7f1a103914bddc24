/*
 * Serializes a nano message into a byte array sized to exactly its serialized length.
 */
package com.evvolin.util;

import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.MessageNano;

import java.io.IOException;

public class ProtoSerializer {
    public static byte[] toByteArray(MessageNano msg) {
        byte[] result = new byte[msg.getSerializedSize()];
        CodedOutputByteBufferNano output = CodedOutputByteBufferNano.newInstance(result);
        try {
            // The output is a byte array, so the IOException is rethrown as unchecked.
            msg.writeTo(output);
        } catch (IOException e) {
            throw new IllegalStateException("Serializing to a byte array threw an IOException", e);
        }
        // Throws if fewer bytes were written than getSerializedSize predicted, so a size mismatch
        // is not hidden behind zero padding.
        output.checkNoSpaceLeft();
        return result;
    }
}
