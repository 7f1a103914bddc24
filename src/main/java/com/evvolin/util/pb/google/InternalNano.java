/*
 * Connects protobuf-javanano's map-field helpers to the messages' own types. On the write side,
 * bridged copies a map whose values are messages into one whose values are Bridge wrappers, which
 * the library can size and serialize. The library then calls back into each wrapped message
 * through the messages' writer. On the read side, mergeMapEntry lets the library parse one entry
 * into a wrapped message and stores the caller's message under the parsed key. Other value types
 * pass straight through.
 */
package com.evvolin.util.pb.google;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * protobuf-javanano's InternalNano map helpers over the messages' reader and writer. Message values
 * go to the library inside a Bridge, as the library reads and writes only its own message type.
 */
public final class InternalNano {
    /**
     * The library's own lock object, so code that locks on either name holds the same monitor.
     */
    public static final Object LAZY_INIT_LOCK = com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK;

    public static <K, V> void serializeMapField(CodedOutputByteBufferNano output, Map<K, V> map, int number,
                                                int keyType, int valueType) throws IOException {
        com.google.protobuf.nano.InternalNano.serializeMapField(output.out, bridged(map, valueType), number, keyType,
                valueType);
    }

    public static <K, V> int computeMapFieldSize(Map<K, V> map, int number, int keyType, int valueType) {
        return com.google.protobuf.nano.InternalNano.computeMapFieldSize(bridged(map, valueType), number, keyType,
                valueType);
    }

    public static <K, V> Map<K, V> mergeMapEntry(CodedInputByteBufferNano input, Map<K, V> map,
                                                 MapFactories.MapFactory mapFactory, int keyType, int valueType,
                                                 V value, int keyTag, int valueTag) {
        try {
            if (valueType == com.google.protobuf.nano.InternalNano.TYPE_MESSAGE) {
                // The temporary map receives only the entry the library reads, so its single key
                // is the parsed key. The value stored is the caller's message, which
                // Bridge.mergeFrom filled in place.
                Map<K, Bridge> entry = com.google.protobuf.nano.InternalNano.mergeMapEntry(input.in,
                        new HashMap<K, Bridge>(), mapFactory, keyType, valueType, new Bridge((MessageNano) value),
                        keyTag, valueTag);
                map = mapFactory.forMap(map);
                map.put(entry.keySet().iterator().next(), value);
                return map;
            }
            return com.google.protobuf.nano.InternalNano.mergeMapEntry(input.in, map, mapFactory, keyType,
                    valueType, value, keyTag, valueTag);
        } catch (IOException e) {
            // An IOException from the library leaves as the unchecked throwable that malformed
            // returns, because this method declares no checked exceptions.
            throw CodedInputByteBufferNano.malformed(e);
        }
    }

    private static <K, V> Map<K, ?> bridged(Map<K, V> map, int valueType) {
        if (valueType != com.google.protobuf.nano.InternalNano.TYPE_MESSAGE) {
            return map;
        }
        // LinkedHashMap keeps the caller's iteration order, so entries are written in that order.
        // Null values stay null instead of being wrapped.
        Map<K, Bridge> bridged = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            bridged.put(entry.getKey(), entry.getValue() == null ? null : new Bridge((MessageNano) entry.getValue()));
        }
        return bridged;
    }

    /** One of the messages, as the library's message type. */
    private static final class Bridge extends com.google.protobuf.nano.MessageNano {
        final MessageNano message;

        Bridge(MessageNano message) {
            this.message = message;
        }

        @Override
        protected int computeSerializedSize() {
            return message.getSerializedSize();
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws IOException {
            message.writeTo(new CodedOutputByteBufferNano(output));
        }

        @Override
        public Bridge mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) {
            message.mergeFrom(new CodedInputByteBufferNano(input));
            return this;
        }
    }
}
