package com.zc.base.utils;

/**
 * Codec of the socket frames' bodies. The frames carry plain UTF-8 JSON (PulseData writes them so),
 * so a body decodes to itself.
 */
public class DataCodec {

    /**
     * Returns the same array, not a copy.
     */
    public static byte[] decode(byte[] body) {
        return body;
    }
}
