/*
 * Passes the RTC engine's callbacks on to the room's listeners.
 */
package com.zc.base.rtc;

import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Receives the RTC engine's events and hands each to every registered {@link RoomEventListener}.
 */
public class RoomEventDispatcher extends IRtcEngineEventHandler {
    /**
     * Copy-on-write lets a listener register or unregister while an event is being delivered; the
     * loop carries on over the list as it was when delivery began.
     */
    private final CopyOnWriteArrayList<RoomEventListener> listeners = new CopyOnWriteArrayList<>();

    public void register(RoomEventListener listener) {
        // addIfAbsent prevents duplicate registration, so each listener gets each event only once.
        listeners.addIfAbsent(listener);
    }

    public void unregister(RoomEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (RoomEventListener listener : listeners) listener.onJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // The engine's onUserJoined is delivered as onRemoteUserJoined.
        for (RoomEventListener listener : listeners) listener.onRemoteUserJoined(uid, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (RoomEventListener listener : listeners) listener.onUserOffline(uid, reason);
    }
}
