package com.evvolin.util.pb.google;

import java.io.IOException;
import java.util.Map;

/**
 * protobuf-javanano's InternalNano map helpers over the messages' reader and writer.
 */
public final class InternalNano {
    public static final Object LAZY_INIT_LOCK = com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK;

    public static <K, V> void serializeMapField(CodedOutputByteBufferNano output, Map<K, V> map, int number,
                                                int keyType, int valueType) throws IOException {
        com.google.protobuf.nano.InternalNano.serializeMapField(output.out, map, number, keyType, valueType);
    }

    public static <K, V> int computeMapFieldSize(Map<K, V> map, int number, int keyType, int valueType) {
        return com.google.protobuf.nano.InternalNano.computeMapFieldSize(map, number, keyType, valueType);
    }

    public static <K, V> Map<K, V> mergeMapEntry(CodedInputByteBufferNano input, Map<K, V> map,
                                                 MapFactories.MapFactory mapFactory, int keyType, int valueType,
                                                 V value, int keyTag, int valueTag) {
        try {
            return com.google.protobuf.nano.InternalNano.mergeMapEntry(input.in, map, mapFactory, keyType,
                    valueType, value, keyTag, valueTag);
        } catch (IOException e) {
            throw CodedInputByteBufferNano.malformed(e);
        }
    }
}
