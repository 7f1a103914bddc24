/*
 * Exposes the library's default map factory under a type the messages can name. Because MapFactory
 * extends the library's interface, InternalNano can pass it straight to the library. Each call
 * returns a new delegating instance.
 */
package com.evvolin.util.pb.google;

import java.util.Map;

/**
 * protobuf-javanano's map factory under the messages' package.
 */
public final class MapFactories {
    public interface MapFactory extends com.google.protobuf.nano.MapFactories.MapFactory {
    }

    public static MapFactory getMapFactory() {
        return new MapFactory() {
            @Override
            public <K, V> Map<K, V> forMap(Map<K, V> oldMap) {
                return com.google.protobuf.nano.MapFactories.getMapFactory().forMap(oldMap);
            }
        };
    }
}
