package com.zc.base.injector.module;

import com.zc.base.thirdplatform.App;

/**
 * Holds the application the app-wide graph is built for.
 */
public class ApplicationModule {
    final App application;

    public ApplicationModule(App application) {
        this.application = application;
    }
}
