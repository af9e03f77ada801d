// Stand-in for OkSocket 1.0.1 (com.xuhao.android.libsocket, not on Maven Central): a small TCP client
// with length-headed frames and a pulse, holding only the members ActionHelper uses.
package com.xuhao.android.libsocket.sdk;

public class ConnectionInfo {
    private final String ip;
    private final int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
