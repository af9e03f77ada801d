/*
 * Builds the application-wide object graph once and serves it to callers and child components. The
 * Builder requires an ApplicationModule and fills in a default ToolsModule. initialize then
 * creates every provider in dependency order, starting from the Context that most other providers
 * consume. All object providers are DoubleCheck-wrapped, so each getter returns the same instance
 * for the life of this component. Because of that, activity and fragment components built on this
 * component see shared objects through their delegating adapters.
 */
package com.zc.base.injector.component;

import okhttp3.OkHttpClient;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.zc.base.api.ApiManager;
import com.zc.base.api.DeviceInfo;
import com.zc.base.application.ThreeApplicationLike;
import com.zc.base.data.DataStore;
import com.zc.base.injector.module.ApiModule;
import com.zc.base.injector.module.ApplicationModule;
import com.zc.base.injector.module.CacheModule;
import com.zc.base.injector.module.ContextModule;
import com.zc.base.injector.module.LibModule;
import com.zc.base.injector.module.PrefModule;
import com.zc.base.injector.module.StorageModule;
import com.zc.base.injector.module.ToolsModule;
import com.zc.base.ui.LiveRoomActivity;
import com.zc.base.ui.LiveRoomActivity_MembersInjector;
import com.zc.base.ui.RecordService;
import com.zc.base.ui.RecordService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
    private Provider<Context> contextProvider;

    private MembersInjector<RecordService> recordServiceInjector;

    private Provider<FFmpeg> ffmpegProvider;

    private MembersInjector<LiveRoomActivity> liveRoomActivityInjector;

    private Provider<DataStore> dataStoreProvider;

    private Provider<ApiManager> apiManagerProvider;

    private Provider<DeviceInfo> deviceInfoProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private AppComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Context goes first because the DataStore, DeviceInfo, OkHttpClient and FFmpeg providers all
     * receive contextProvider.
     */
    private void initialize(final Builder builder) {

        this.contextProvider =
                dagger.internal.DoubleCheck.provider(ContextModule.provideContext(builder.applicationModule));

        // Each provide call takes the application module and the cached context provider;
        // DoubleCheck then invokes the underlying provider at most once.
        this.dataStoreProvider =
                dagger.internal.DoubleCheck.provider(CacheModule.provideDataStore(builder.applicationModule, contextProvider));

        this.deviceInfoProvider =
                dagger.internal.DoubleCheck.provider(PrefModule.provideDeviceInfo(builder.applicationModule, contextProvider));

        this.okHttpClientProvider =
                dagger.internal.DoubleCheck.provider(StorageModule.provideOkHttpClient(builder.applicationModule, contextProvider));

        // Needs both the DeviceInfo and OkHttpClient providers, so those two must be assigned above this
        // line.
        this.apiManagerProvider =
                dagger.internal.DoubleCheck.provider(ApiModule.provideApiManager(builder.toolsModule, deviceInfoProvider, okHttpClientProvider));

        // Built after apiManagerProvider so this injector is handed an assigned provider rather
        // than null.
        this.recordServiceInjector =
                RecordService_MembersInjector.create(dataStoreProvider, apiManagerProvider);

        // FFmpeg is assigned late, but still before the LiveRoomActivity injector that takes it.
        this.ffmpegProvider =
                dagger.internal.DoubleCheck.provider(LibModule.provideFfmpeg(builder.applicationModule, contextProvider));

        this.liveRoomActivityInjector =
                LiveRoomActivity_MembersInjector.create(ffmpegProvider, dataStoreProvider, apiManagerProvider);
    }

    /**
     * Each getter returns the cached instance, creating it on the first call.
     */
    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    /**
     * Uses a no-op injector, so the application object receives nothing from this call.
     */
    @Override
    public void injectThreeApplicationLike(ThreeApplicationLike threeApplicationLike) {
        MembersInjectors.noOp().injectMembers(threeApplicationLike);
    }


    @Override
    public void injectRecordService(RecordService recordService) {
        recordServiceInjector.injectMembers(recordService);
    }

    @Override
    public ApiManager getApiService() {
        return apiManagerProvider.get();
    }

    @Override
    public DataStore getRepository() {
        return dataStoreProvider.get();
    }

    @Override
    public FFmpeg getFfmpeg() {
        return ffmpegProvider.get();
    }

    @Override
    public void injectLiveRoomActivity(LiveRoomActivity liveRoomActivity) {
        liveRoomActivityInjector.injectMembers(liveRoomActivity);
    }

    public static final class Builder {
        private ToolsModule toolsModule;

        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * Only the ApplicationModule is required; if it is unset, build throws
         * IllegalStateException.
         */
        public AppComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            // The Builder offers no setter for toolsModule, so this freshly created default is the
            // ToolsModule every build uses.
            if (toolsModule == null) {
                this.toolsModule = new ToolsModule();
            }
            return new AppComponentImpl(this);
        }

        /**
         * Null is rejected with NullPointerException when set, and the builder is returned for
         * chaining.
         */
        public Builder setApplicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }
}
