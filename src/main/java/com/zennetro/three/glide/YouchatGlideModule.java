/*
 * Configures Glide by putting its disk cache in the app's internal cache directory, with a byte
 * limit equal to the memory cache size that MemorySizeCalculator computes for this device;
 * registerComponents adds nothing.
 */
package com.zennetro.three.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

public class YouchatGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);


        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        calculator.getBitmapPoolSize();


        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, defaultMemoryCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
