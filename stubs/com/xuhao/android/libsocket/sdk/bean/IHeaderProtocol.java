// Stand-in for OkSocket 1.0.1 (com.xuhao.android.libsocket, not on Maven Central): a small TCP client
// with length-headed frames and a pulse, holding only the members ActionHelper uses.
package com.xuhao.android.libsocket.sdk.bean;

import java.nio.ByteOrder;

/** Each read frame is a header of getHeaderLength() bytes, then a body of getBodyLength(header) bytes. */
public interface IHeaderProtocol {

    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
