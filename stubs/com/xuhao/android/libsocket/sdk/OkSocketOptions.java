// Stand-in for OkSocket 1.0.1 (com.xuhao.android.libsocket, not on Maven Central): a small TCP client
// with length-headed frames and a pulse, holding only the members ActionHelper uses.
package com.xuhao.android.libsocket.sdk;

import com.xuhao.android.libsocket.sdk.bean.IHeaderProtocol;

public class OkSocketOptions {
    private long pulseFrequency = 5000;
    private int pulseFeedLoseTimes = 5;
    /** No frames are read until the caller sets one. */
    private IHeaderProtocol headerProtocol;

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return pulseFeedLoseTimes;
    }

    public IHeaderProtocol getHeaderProtocol() {
        return headerProtocol;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder(OkSocketOptions from) {
            options.pulseFrequency = from.pulseFrequency;
            options.pulseFeedLoseTimes = from.pulseFeedLoseTimes;
            options.headerProtocol = from.headerProtocol;
        }

        public Builder setPulseFrequency(long millis) {
            options.pulseFrequency = millis;
            return this;
        }

        public Builder setPulseFeedLoseTimes(int times) {
            options.pulseFeedLoseTimes = times;
            return this;
        }

        public Builder setHeaderProtocol(IHeaderProtocol protocol) {
            options.headerProtocol = protocol;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
