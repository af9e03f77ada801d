/*
 * Exposes the application held by ApplicationModule as the graph's Context.
 */
package com.zc.base.injector.module;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextModule {

    public static Factory<Context> provideContext(final ApplicationModule module) {
        return new Factory<Context>() {
            @Override
            public Context get() {
                // The application itself is returned, so the context lasts as long as the process.
                return module.application;
            }
        };
    }
}
