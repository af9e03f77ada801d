// Stand-in for OkSocket 1.0.1 (com.xuhao.android.libsocket, not on Maven Central): a small TCP client
// with length-headed frames and a pulse, holding only the members ActionHelper uses.
package com.xuhao.android.libsocket.sdk.bean;

public interface ISendable {

    /** the bytes written to the socket, header included */
    byte[] parse();
}
