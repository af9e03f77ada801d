// Stand-in for Agora RTC's io.agora.rtc.IRtcEngineEventHandler: the events RtcEngine reports;
// the app's engine code overrides the ones it needs.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** A broadcaster joined the channel (or an audience member became one). */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** A broadcaster left: reason 0 quit, 2 became audience. */
    public void onUserOffline(int uid, int reason) {
    }
}
