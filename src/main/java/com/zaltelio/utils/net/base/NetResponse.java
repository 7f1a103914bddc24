package com.zaltelio.utils.net.base;

/**
 * A server's answer: HTTP status and body.
 */
public class NetResponse {
    public final int code;
    public final byte[] body;

    public NetResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }
}
