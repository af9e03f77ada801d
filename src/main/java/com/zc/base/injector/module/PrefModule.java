/*
 * Supplies DeviceInfo to the injector, built around the context.
 */
package com.zc.base.injector.module;

import android.content.Context;

import com.zc.base.api.DeviceInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefModule {

    public static Factory<DeviceInfo> provideDeviceInfo(ApplicationModule module, final Provider<Context> context) {
        return new Factory<DeviceInfo>() {
            @Override
            public DeviceInfo get() {
                // A new DeviceInfo is made on each get(), taking whatever context the context
                // provider returns at that moment.
                return new DeviceInfo(context.get());
            }
        };
    }
}
