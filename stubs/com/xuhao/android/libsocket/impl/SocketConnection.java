// Stand-in for OkSocket 1.0.1 (com.xuhao.android.libsocket, not on Maven Central): a small TCP client
// with length-headed frames and a pulse, holding only the members ActionHelper uses.
package com.xuhao.android.libsocket.impl;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.android.libsocket.interfaces.IPulseSendable;
import com.xuhao.android.libsocket.sdk.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.OkSocketOptions;
import com.xuhao.android.libsocket.sdk.SocketActionAdapter;
import com.xuhao.android.libsocket.sdk.bean.IHeaderProtocol;
import com.xuhao.android.libsocket.sdk.bean.OriginalData;
import com.xuhao.android.libsocket.sdk.connection.IConnectionManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteOrder;

/** One TCP connection: a reader thread turns frames into read events; events reach the receiver on the main thread. */
public class SocketConnection implements IConnectionManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PulseManager pulseManager = new PulseManager(this);
    private ConnectionInfo info;
    private OkSocketOptions options = new OkSocketOptions();
    private SocketActionAdapter receiver = new SocketActionAdapter() {
    };
    private Socket socket;

    public SocketConnection(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public void option(OkSocketOptions options) {
        this.options = options;
    }

    @Override
    public void registerReceiver(SocketActionAdapter receiver) {
        this.receiver = receiver;
    }

    @Override
    public void switchConnectionInfo(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    @Override
    public void connect() {
        final ConnectionInfo target = info;
        final Socket s = new Socket();
        socket = s;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The connect time-out is fixed at 5 s in this stub, unlike OkSocket, which
                    // takes it from its options.
                    s.connect(new InetSocketAddress(target.getIp(), target.getPort()), 5000);
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.onSocketConnectionFailed(null, target, "action_connection_failed", e);
                        }
                    });
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onSocketConnectionSuccess(null, target, "action_connection_success");
                    }
                });
                read(s, target);
            }
        }, "socket-read").start();
    }

    private void read(Socket s, final ConnectionInfo target) {
        IHeaderProtocol protocol = options.getHeaderProtocol();
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            // With no header protocol set, the reader thread ends here and nothing is ever read,
            // so a peer closing the socket goes unnoticed until a pulse write fails; OkSocket
            // itself reads with a default header protocol.
            while (protocol != null) {
                byte[] header = new byte[protocol.getHeaderLength()];
                in.readFully(header);
                // The body length is always read big-endian in this stub, unlike OkSocket, which
                // takes the read byte order from its options.
                byte[] body = new byte[Math.max(0, protocol.getBodyLength(header, ByteOrder.BIG_ENDIAN))];
                in.readFully(body);
                final OriginalData data = new OriginalData(body);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onSocketReadResponse(null, target, "action_read_response", data);
                    }
                });
            }
        } catch (IOException e) {
            if (socket == s) {
                lost(e);
            }
        }
    }

    @Override
    public void disConnect() {
        close(null);
    }

    void lost(Exception e) {
        close(e);
    }

    private synchronized void close(final Exception e) {
        if (socket == null) {
            return;
        }
        pulseManager.stop();
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        final ConnectionInfo target = info;
        main.post(new Runnable() {
            @Override
            public void run() {
                receiver.onSocketDisconnection(null, target, "action_disconnection", e);
            }
        });
    }

    synchronized void sendPulse(final IPulseSendable pulse) {
        try {
            socket.getOutputStream().write(pulse.parse());
            socket.getOutputStream().flush();
        } catch (Exception e) {
            lost(e);
            return;
        }
        final ConnectionInfo target = info;
        main.post(new Runnable() {
            @Override
            public void run() {
                receiver.onPulseSend(null, target, pulse);
            }
        });
    }
}
