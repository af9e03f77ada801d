package com.zc.base.injector.module;

import android.app.Application;

/**
 * Holds the application the app-wide graph is built for.
 */
public class ApplicationModule {
    /**
     * Package-private so the providers in this package, such as ContextModule, read it directly.
     */
    final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }
}
