/*
 * Gives a fragment's graph the Activity that its fragment belongs to.
 */
package com.zc.base.injector.module;

import android.app.Activity;

import dagger.internal.Factory;

public final class HomeFragmentModule {

    public static Factory<Activity> provideActivity(final FragmentModule module) {
        return new Factory<Activity>() {
            @Override
            public Activity get() {
                // Read when get() is called, so the result is null if the fragment is not attached
                // to an activity at that moment.
                return module.fragment.getActivity();
            }
        };
    }
}
