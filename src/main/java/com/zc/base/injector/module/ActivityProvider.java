/*
 * Adapts an ActivityModule into an injector factory for its Activity.
 */
package com.zc.base.injector.module;

import android.app.Activity;

import dagger.internal.Factory;

public final class ActivityProvider {

    public static Factory<Activity> provideActivity(final ActivityModule module) {
        return new Factory<Activity>() {
            @Override
            public Activity get() {
                // Every get() returns the same activity held by the module.
                return module.activity;
            }
        };
    }
}
