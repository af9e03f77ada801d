package com.zc.base.rtc;

import android.content.Context;
import android.view.SurfaceView;

import com.zc.base.data.prefs.ConfigUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * The app's one RTC engine: made on first use with the app id from the config ("agora_appid"),
 * its events going to {@link #getEventDispatcher()}.
 */
public class RtcManager {
    private static RtcManager instance;

    private final Context context;
    private final EngineConfig config = new EngineConfig();
    private final RoomEventDispatcher dispatcher = new RoomEventDispatcher();
    private RtcEngine engine;

    private RtcManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RtcManager getInstance(Context context) {
        if (instance == null) instance = new RtcManager(context);
        return instance;
    }

    public synchronized RtcEngine getRtcEngine() {
        if (engine == null) {
            try {
                engine = RtcEngine.create(context, ConfigUtils.get(context, "agora_appid"), dispatcher);
            } catch (Exception e) {
                throw new IllegalStateException("RTC engine could not start", e);
            }
        }
        return engine;
    }

    public EngineConfig getEngineConfig() {
        return config;
    }

    public RoomEventDispatcher getEventDispatcher() {
        return dispatcher;
    }

    public void configEngine(int clientRole, int videoProfile) {
        config.clientRole = clientRole;
        config.videoProfile = videoProfile;
        getRtcEngine().setVideoProfile(videoProfile, true);
        getRtcEngine().setClientRole(clientRole);
    }

    public void joinChannel(String channel, int uid) {
        getRtcEngine().joinChannel(null, channel, "", uid);
        config.channel = channel;
    }

    public void leaveChannel(String channel) {
        if (engine != null) engine.leaveChannel();
        config.channel = null;
        config.uid = 0;
    }

    public void preview(boolean start, SurfaceView view, int uid) {
        if (start) {
            getRtcEngine().setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            getRtcEngine().startPreview();
        } else {
            getRtcEngine().stopPreview();
        }
    }
}
