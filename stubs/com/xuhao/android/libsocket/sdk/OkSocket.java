// Stand-in for OkSocket 1.0.1 (com.xuhao.android.libsocket, not on Maven Central): a small TCP client
// with length-headed frames and a pulse, holding only the members ActionHelper uses.
package com.xuhao.android.libsocket.sdk;

import com.xuhao.android.libsocket.impl.SocketConnection;
import com.xuhao.android.libsocket.sdk.connection.IConnectionManager;

public class OkSocket {

    /** A connection to info's address; nothing happens until connect(). */
    public static IConnectionManager open(ConnectionInfo info) {
        return new SocketConnection(info);
    }
}
