/*
 * Base of the video room screens, with its RTC engine, config and event dispatcher all reached
 * through RtcManager.getInstance(this). Subclass setup runs from onPostCreate, after the
 * subclass's onCreate and any restored state. Subclass teardown runs in onDestroy, before the
 * superclass's.
 */
package com.zc.base.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zc.base.rtc.EngineConfig;
import com.zc.base.rtc.RoomEventDispatcher;
import com.zc.base.rtc.RtcManager;

import io.agora.rtc.RtcEngine;

/**
 * Base of the video rooms: {@link #initUIandEvent()} runs once the subclass's onCreate has finished,
 * {@link #deInitUIandEvent()} when the activity is destroyed.
 */
public abstract class SWBaseActivity extends AppCompatActivity {

    protected abstract void initUIandEvent();

    protected abstract void deInitUIandEvent();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initUIandEvent();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy, while the activity is still in a usable state.
        deInitUIandEvent();
        super.onDestroy();
    }

    protected RtcManager getAgoraManager() {
        // Each getter below calls this on every use; the activity keeps no reference of its own.
        return RtcManager.getInstance(this);
    }

    protected EngineConfig getUserConfig() {
        return getAgoraManager().getEngineConfig();
    }

    protected RtcEngine getRtcEngine() {
        return getAgoraManager().getRtcEngine();
    }

    protected RoomEventDispatcher getEventDispatcher() {
        return getAgoraManager().getEventDispatcher();
    }
}
