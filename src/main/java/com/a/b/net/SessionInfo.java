package com.a.b.net;

import java.net.InetSocketAddress;

/**
 * One request/reply exchange with the machine's server.
 */
class SessionInfo {
    final String deviceKey;
    final String typeTag;
    /** true for the session messages (login, logout, heartbeat) */
    final boolean control;
    final InetSocketAddress server;
    /**
     * Stays 0 until received() stores a reply, then 1.
     */
    private int status = 0;
    private byte[] reply;

    SessionInfo(byte[] message, String deviceKey, String typeTag, boolean control, InetSocketAddress server) {
        this.deviceKey = deviceKey;
        this.typeTag = typeTag;
        this.control = control;
        this.server = server;
    }

    /**
     * Once status is nonzero, UdpClient stops retrying this exchange.
     */
    void received(byte[] reply) {
        this.reply = reply;
        status = 1;
    }

    /** above 0 once a reply was received */
    int getStatus() {
        return status;
    }

    /** the reply */
    byte[] getReply() {
        return reply;
    }

    /** Logs the exchange as JSON and returns it. */
    String toJson() {
        // Status is printed as 0 or 1, and the server as InetSocketAddress prints it.
        String json = "{\"type\":\"" + typeTag + "\",\"device\":\"" + deviceKey + "\",\"control\":" + control
                + ",\"server\":\"" + server + "\",\"status\":" + status + "}";
        System.out.println(json);
        return json;
    }
}
