package com.zc.base.injector.module;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.e;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibModule {

    public static Factory<e> provideFfmpeg(ApplicationModule module, final Provider<Context> context) {
        return new Factory<e>() {
            @Override
            public e get() {
                return new e();
            }
        };
    }
}
