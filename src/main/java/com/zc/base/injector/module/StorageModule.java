/*
 * Builds the OkHttp client used by ApiModule.
 */
package com.zc.base.injector.module;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zennetro.three.http.interceptor.HttpBaseParamsLoggingInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The app's HTTP client, every request passing HttpBaseParamsLoggingInterceptor.
 */
public final class StorageModule {

    public static Factory<OkHttpClient> provideOkHttpClient(ApplicationModule module, final Provider<Context> context) {
        return new Factory<OkHttpClient>() {
            @Override
            public OkHttpClient get() {
                // Each get() builds a separate client and looks up the app's version again.
                Context ctx = context.get();
                int version;
                try {
                    // The installed package's versionCode is read so the interceptor can send it
                    // with each request.
                    version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    // Falls back to 0 if the package lookup fails, so building the client never
                    // throws for this reason.
                    version = 0;
                }
                return new OkHttpClient.Builder()
                        .addInterceptor(new HttpBaseParamsLoggingInterceptor(ctx, version))
                        .build();
            }
        };
    }
}
