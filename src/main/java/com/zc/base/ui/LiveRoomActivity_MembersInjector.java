/*
 * Dagger members injector for LiveRoomActivity. It holds one provider each for the FFmpeg loader,
 * the data store and the API manager. Each injectMembers call asks all three providers and writes
 * their results straight into the activity's fields.
 */
package com.zc.base.ui;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveRoomActivity_MembersInjector implements MembersInjector<LiveRoomActivity> {
    private final Provider<FFmpeg> ffmpegProvider;

    private final Provider<DataStore> storageProvider;

    private final Provider<ApiManager> apiProvider;

    public LiveRoomActivity_MembersInjector(Provider<FFmpeg> ffmpegProvider, Provider<DataStore> storageProvider, Provider<ApiManager> apiProvider) {
        this.ffmpegProvider = ffmpegProvider;
        this.storageProvider = storageProvider;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<LiveRoomActivity> create(Provider<FFmpeg> ffmpegProvider, Provider<DataStore> storageProvider, Provider<ApiManager> apiProvider) {
        return new LiveRoomActivity_MembersInjector(ffmpegProvider, storageProvider, apiProvider);
    }

    @Override
    public void injectMembers(LiveRoomActivity instance) {
        // A null activity fails at once with a NullPointerException, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.ffmpegLoader = ffmpegProvider.get();
        instance.dbManager = storageProvider.get();
        instance.apiService = apiProvider.get();
    }
}
