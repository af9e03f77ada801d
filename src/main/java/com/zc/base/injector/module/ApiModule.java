/*
 * Builds the ApiManager interface that every presenter uses to reach the backend.
 */
package com.zc.base.injector.module;

import com.zc.base.api.ApiManager;
import com.zc.base.api.DeviceInfo;
import com.zc.base.data.prefs.ConfigUtils;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * Builds the ApiManager: Retrofit with Gson over the app's OkHttpClient, requests on the io
 * scheduler, base URL from the manifest meta-data API_BASE_URL.
 */
public final class ApiModule {

    /**
     * The ToolsModule argument is not read here; the device info supplies the context and the
     * client provider supplies OkHttp.
     */
    public static Factory<ApiManager> provideApiManager(ToolsModule module, final Provider<DeviceInfo> deviceInfo,
                                                        final Provider<OkHttpClient> client) {
        return new Factory<ApiManager>() {
            @Override
            public ApiManager get() {
                // Each get() builds a new Retrofit, reading the base URL from the manifest each
                // time. Retrofit requires that URL to end with a slash. The RxJava adapter
                // subscribes every call on the io scheduler, so callers only need observeOn to get
                // back to the main thread.
                return new Retrofit.Builder()
                        .baseUrl(ConfigUtils.getMetaData(deviceInfo.get().getContext(), "API_BASE_URL"))
                        .client(client.get())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                        .build()
                        .create(ApiManager.class);
            }
        };
    }
}
