/*
 * Supplies the Realm-backed DataStore to the injector.
 */
package com.zc.base.injector.module;

import android.content.Context;

import com.zc.base.data.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheModule {

    public static Factory<DataStore> provideDataStore(ApplicationModule module, final Provider<Context> context) {
        return new Factory<DataStore>() {
            @Override
            public DataStore get() {
                // Each get() returns a new DataStore, and each one opens its own Realm instance.
                return new DataStore();
            }
        };
    }
}
