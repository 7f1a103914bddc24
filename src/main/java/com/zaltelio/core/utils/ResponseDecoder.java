package com.zaltelio.core.utils;

/**
 * The body of a server answer as the protobuf bytes it carries; the server sends them as they are.
 */
public class ResponseDecoder {
    public static byte[] decode(byte[] body) {
        return body == null ? new byte[0] : body;
    }
}
