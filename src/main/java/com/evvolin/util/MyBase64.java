package com.evvolin.util;

import java.util.Base64;

/**
 * The Base64 of the ad cache and the event payloads.
 */
public class MyBase64 {
    public static Base64.Decoder getDecoder() {
        return Base64.getDecoder();
    }

    public static Base64.Encoder getEncoder() {
        return Base64.getEncoder();
    }
}
