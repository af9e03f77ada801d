package com.zc.base.rtc;

/**
 * The room's video events, as the RTC engine reports them through {@link RoomEventDispatcher}.
 */
public interface RoomEventListener {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onRemoteUserJoined(int uid, int elapsed);

    /**
     * RoomEventDispatcher never calls this one; it relays only the three engine events above.
     */
    void onLayoutChanged(int left, int top, int right, int bottom);
}
