package com.zc.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a banner page's image (its url) through Glide.
 */
public class ImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path goes to Glide unchanged, so anything Glide can load works here (a url, a file, a
        // resource id).
        Glide.with(context).load(path).into(imageView);
    }
}
