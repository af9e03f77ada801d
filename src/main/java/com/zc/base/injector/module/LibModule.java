/*
 * Supplies FFmpeg wrappers to the injector.
 */
package com.zc.base.injector.module;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibModule {

    public static Factory<FFmpeg> provideFfmpeg(ApplicationModule module, final Provider<Context> context) {
        return new Factory<FFmpeg>() {
            @Override
            public FFmpeg get() {
                // Each get() makes a new FFmpeg object; neither the module nor the context is used
                // to build it.
                return new FFmpeg();
            }
        };
    }
}
