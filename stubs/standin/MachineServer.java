// Stand-in for the claw machine and its UDP server: answers, on 127.0.0.1, the key request, login,
// logout, heartbeat, command and request messages as com.a.b.net sends them (two type bytes, then
// the body). One player at a time; commands are kept in `commands` as hex text.
package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MachineServer implements Runnable {
    /** the type tag (e.g. "cccc") of every message received */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** every command and request body, decrypted, as hex text (e.g. "7b0301047d") */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    private final DatagramSocket socket;
    private volatile boolean loggedIn;
    private volatile byte[] sessionKey;

    /** Binds 127.0.0.1:port (0 takes any free port). */
    public MachineServer(int port) throws Exception {
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
    }

    /** Starts answering on a daemon thread; start with `new MachineServer(3345).start()`. */
    public MachineServer start() {
        Thread thread = new Thread(this, "machine-standin");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void close() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buf = new byte[1500];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                if (in.getLength() < 2) {
                    continue;
                }
                byte[] body = Arrays.copyOfRange(buf, 2, in.getLength());
                byte[] reply = answer(String.format("%02x%02x", buf[0], buf[1]), body);
                if (reply != null) {
                    byte[] out = new byte[2 + reply.length];
                    out[0] = buf[0];
                    out[1] = buf[1];
                    System.arraycopy(reply, 0, out, 2, reply.length);
                    socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                }
            } catch (Exception e) {
                // closed, or a bad packet: go on while open
            }
        }
    }

    /** The reply body to a message, or null for none. */
    private byte[] answer(String type, byte[] body) {
        received.add(type);
        String text = new String(body, StandardCharsets.UTF_8);
        switch (type) {
            case "01fd": // key request "device|address": a new session key, XORed with the device key
                byte[] key = new byte[8];
                new SecureRandom().nextBytes(key);
                sessionKey = key;
                return xor(key, text.split("\\|")[0].getBytes(StandardCharsets.UTF_8));
            case "cccc": // login "device|user|password"
                loggedIn = true;
                return text.split("\\|")[0].getBytes(StandardCharsets.UTF_8);
            case "c1cc": // logout
                loggedIn = false;
                sessionKey = null;
                return new byte[0];
            case "cacc": // heartbeat: 0 while logged in
                return new byte[]{(byte) (loggedIn ? 0 : 1)};
            case "8103": // command, XORed with the session key
            case "0403": // request "frame|token", XORed with the session key
                if (!loggedIn || sessionKey == null) {
                    return null;
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : xor(body, sessionKey)) {
                    hex.append(String.format("%02x", b));
                }
                commands.add(hex.toString());
                return new byte[]{0};
            default:
                return null;
        }
    }

    private static byte[] xor(byte[] data, byte[] key) {
        if (key.length == 0) {
            return data;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
