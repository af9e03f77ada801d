package com.zc.base.rtc;

/**
 * The RTC session as configured: role, own uid (0 until the engine assigns one) and channel.
 */
public class EngineConfig {
    public int clientRole;
    public int videoProfile;
    public int uid;
    public String channel;
}
