// Stand-in for OkSocket 1.0.1 (com.xuhao.android.libsocket, not on Maven Central): a small TCP client
// with length-headed frames and a pulse, holding only the members ActionHelper uses.
package com.xuhao.android.libsocket.impl;

import com.xuhao.android.libsocket.interfaces.IPulseSendable;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Writes the pulse frame every pulse frequency; when more pulses than the lose times go unfed, the
 * connection counts as lost.
 */
public class PulseManager {
    private final SocketConnection connection;
    private IPulseSendable sendable;
    private volatile int unfed;
    private Timer timer;

    PulseManager(SocketConnection connection) {
        this.connection = connection;
    }

    public void setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
    }

    public synchronized void pulse() {
        stop();
        unfed = 0;
        long every = connection.getOption().getPulseFrequency();
        timer = new Timer("pulse", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (++unfed > connection.getOption().getPulseFeedLoseTimes()) {
                    connection.lost(new IOException("pulse not answered"));
                } else if (sendable != null) {
                    connection.sendPulse(sendable);
                }
            }
        }, 0, every);
    }

    /** A pulse was answered. */
    public void feed() {
        unfed = 0;
    }

    synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
