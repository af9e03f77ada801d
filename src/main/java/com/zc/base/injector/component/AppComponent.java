/*
 * Declares the application-wide singleton component built from ApplicationModule and ToolsModule.
 * It exposes the shared Context, ApiManager, DataStore and FFmpeg to dependent components, and
 * injects the application, LiveRoomActivity and RecordService.
 */
package com.zc.base.injector.component;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.zc.base.api.ApiManager;
import com.zc.base.application.ThreeApplicationLike;
import com.zc.base.data.DataStore;
import com.zc.base.injector.module.ApplicationModule;
import com.zc.base.injector.module.ToolsModule;
import com.zc.base.ui.LiveRoomActivity;
import com.zc.base.ui.RecordService;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Child components reach these objects only through the getters declared here.
 */
@Singleton
@Component(modules = {ApplicationModule.class, ToolsModule.class})
public interface AppComponent {
    Context getContext();

    void injectThreeApplicationLike(ThreeApplicationLike threeApplicationLike);

    ApiManager getApiService();

    DataStore getRepository();

    void injectLiveRoomActivity(LiveRoomActivity liveRoomActivity);

    FFmpeg getFfmpeg();

    void injectRecordService(RecordService recordService);
}
