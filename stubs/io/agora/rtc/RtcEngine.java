// Stand-in for Agora RTC's io.agora.rtc.RtcEngine and the channel server behind it, in process:
// engines joining the same channel name see each other's broadcasters come and go (onUserJoined /
// onUserOffline); joining calls the own handler back (onJoinChannelSuccess). Callbacks are posted to the main looper. No media flows: renderer views are
// plain SurfaceViews, and the video and audio settings are accepted and have nothing to act on.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    /**
     * Picked uids count up from 1000 here, unlike Agora, where the server assigns them.
     */
    private static int nextUid = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setClientRole(int role) {
        int old = this.role;
        this.role = role;
        if (channel != null && old != role) {
            for (RtcEngine other : others()) {
                if (role == Constants.CLIENT_ROLE_BROADCASTER) other.post(other.handler::onUserJoined, uid);
                else other.postOffline(uid, 2);
            }
        }
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    /** {@code uid} 0 lets the server pick one; onJoinChannelSuccess reports it. */
    public int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        // A second join without leaving adds this engine again, where Agora rejects it with an
        // error.
        this.channel = channelName;
        this.uid = uid != 0 ? uid : nextUid++;
        List<RtcEngine> members = CHANNELS.get(channelName);
        if (members == null) CHANNELS.put(channelName, members = new ArrayList<>());
        members.add(this);
        final int joinedUid = this.uid;
        main.post(() -> handler.onJoinChannelSuccess(channelName, joinedUid, 0));
        for (RtcEngine other : others()) {
            if (other.role == Constants.CLIENT_ROLE_BROADCASTER) post(handler::onUserJoined, other.uid);
            if (role == Constants.CLIENT_ROLE_BROADCASTER) other.post(other.handler::onUserJoined, joinedUid);
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        for (RtcEngine other : others()) {
            if (role == Constants.CLIENT_ROLE_BROADCASTER) other.postOffline(uid, 0);
        }
        CHANNELS.get(channel).remove(this);
        channel = null;
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    private List<RtcEngine> others() {
        List<RtcEngine> list = new ArrayList<>(CHANNELS.get(channel));
        list.remove(this);
        return list;
    }

    private interface UidEvent {
        void on(int uid, int elapsed);
    }

    private void post(final UidEvent event, final int otherUid) {
        main.post(() -> event.on(otherUid, 0));
    }

    private void postOffline(int otherUid, int reason) {
        main.post(() -> handler.onUserOffline(otherUid, reason));
    }
}
