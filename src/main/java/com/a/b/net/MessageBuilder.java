package com.a.b.net;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Builds and parses the UDP messages: two type bytes (01fd key, cccc login, c1cc logout, cacc
 * heartbeat, 8103 command, 0403 request), then the body. The session key comes XORed with the
 * device key; command and request bodies go XORed with the session key.
 */
class MessageBuilder {
    /**
     * Type codes go out high byte first, so 0x8103 is sent as the bytes 0x81 then 0x03.
     */
    static final int KEY = 0x01fd, LOGIN = 0xcccc, LOGOUT = 0xc1cc, HEARTBEAT = 0xcacc, COMMAND = 0x8103, REQUEST = 0x0403;

    static byte[] buildKeyRequest(String deviceKey, String hardwareId) {
        return message(KEY, utf8(deviceKey + "|" + hardwareId));
    }

    static byte[] parseKey(byte[] reply, String deviceKey) {
        byte[] body = body(reply, KEY);
        // An empty key body gives null, so callers see null for both a wrong reply type and an
        // empty key.
        return body == null || body.length == 0 ? null : xor(body, utf8(deviceKey));
    }

    static byte[] buildLogin(String deviceKey, String content) {
        return message(LOGIN, utf8(deviceKey + content));
    }

    static String parseLoginReply(byte[] reply) {
        byte[] body = body(reply, LOGIN);
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    static byte[] buildLogout() {
        return message(LOGOUT, new byte[0]);
    }

    static byte[] buildHeartbeat() {
        return message(HEARTBEAT, new byte[0]);
    }

    static boolean isHeartbeatOk(byte[] reply) {
        byte[] body = body(reply, HEARTBEAT);
        return body != null && body.length > 0 && body[0] == 0;
    }

    /** content is hex text; null without a session key */
    static byte[] buildCommand(byte[] sessionKey, String content) {
        if (sessionKey == null) {
            return null;
        }
        // Two hex digits make one byte, so "0a1f" gives {0x0a, 0x1f}. An odd trailing digit is
        // dropped, and a non-hex digit throws NumberFormatException.
        byte[] data = new byte[content.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(content.substring(2 * i, 2 * i + 2), 16);
        }
        return message(COMMAND, xor(data, sessionKey));
    }

    static byte[] buildRequest(byte[] sessionKey, String frame, String token) {
        // The whole "frame|token" text is XORed, separator included.
        return sessionKey == null ? null : message(REQUEST, xor(utf8(frame + "|" + token), sessionKey));
    }

    private static byte[] message(int type, byte[] body) {
        byte[] out = new byte[2 + body.length];
        out[0] = (byte) (type >> 8);
        out[1] = (byte) type;
        System.arraycopy(body, 0, out, 2, body.length);
        return out;
    }

    /** the body of a reply of the given type, else null */
    private static byte[] body(byte[] reply, int type) {
        // Each byte is masked with 0xff before combining, so sign extension cannot spoil the
        // comparison. A reply shorter than two bytes gives null.
        if (reply == null || reply.length < 2 || (((reply[0] & 0xff) << 8) | (reply[1] & 0xff)) != type) {
            return null;
        }
        return Arrays.copyOfRange(reply, 2, reply.length);
    }

    private static byte[] xor(byte[] data, byte[] key) {
        // An empty key returns the input array itself, not a copy.
        if (key.length == 0) {
            return data;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats: with a 3-byte key, byte 3 uses key[0] again.
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
