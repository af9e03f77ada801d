package com.zc.base.injector.module;

import android.app.Activity;

/**
 * Holds the activity a screen's graph is built for.
 */
public class ActivityModule {
    /**
     * Package-private so ActivityProvider, in this package, can read it directly.
     */
    final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
