// Stand-in for OkSocket 1.0.1 (com.xuhao.android.libsocket, not on Maven Central): a small TCP client
// with length-headed frames and a pulse, holding only the members ActionHelper uses.
package com.xuhao.android.libsocket.utils;

/** Byte helpers. */
public class BytesUtils {

    /** The little-endian int in src from offset, of up to 4 bytes (fewer where src ends). */
    public static int bytesToInt(byte[] src, int offset) {
        int value = 0;
        for (int i = 0; i < 4 && offset + i < src.length; i++) {
            value |= (src[offset + i] & 0xff) << (8 * i);
        }
        return value;
    }
}
