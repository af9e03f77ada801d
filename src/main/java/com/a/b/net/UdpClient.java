package com.a.b.net;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Date;

/**
 * UDP transport to the machine's server: one exchange at a time, each from a fresh socket.
 */
public class UdpClient {
    /** Set while an exchange is in flight, null when idle (HeartbeatTask skips its tick then). */
    public static volatile Date lastSentTime = null;
    /** How long each try waits for the reply. */
    private static final int TIMEOUT_MS = 1000;
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static UdpClient instance;

    public static synchronized UdpClient getInstance() {
        if (instance == null) {
            instance = new UdpClient();
        }
        return instance;
    }

    /**
     * A single try: at most one send and one wait of TIMEOUT_MS.
     */
    public void sendAndReceive(byte[] message, SessionInfo info) {
        sendAndReceive(message, info, 1);
    }

    /** Sends up to tries times until a reply comes; the reply goes into info. Never throws. */
    public synchronized void sendAndReceive(byte[] message, SessionInfo info, int tries) {
        // Set before the socket opens and cleared in finally, so it is null again even when the
        // exchange throws.
        lastSentTime = new Date();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            // A datagram longer than 1500 bytes is cut to the buffer size.
            byte[] buf = new byte[1500];
            // The loop stops as soon as a reply arrives. With 3 tries and no reply, the call takes
            // about 3 seconds.
            for (int i = 0; i < tries && info.getStatus() == 0; i++) {
                socket.send(new DatagramPacket(message, message.length, info.server));
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(in);
                    // Only the received length is copied, because buf is reused by later receives.
                    info.received(Arrays.copyOf(buf, in.getLength()));
                } catch (SocketTimeoutException e) {
                    // no reply: try again
                }
            }
        } catch (Exception e) {
            // Other failures are only logged, and info keeps status 0.
            System.out.println(info.typeTag + " 发送失败: " + e);
        } finally {
            lastSentTime = null;
        }
    }
}
