/*
 * Static helpers that start Glide requests loading an image from a URL string or drawable resource
 * into an ImageView, each call building one request chain and ending it with into(). The URL
 * variants use DiskCacheStrategy.ALL, except the blur loader, which keeps Glide's default; the
 * resource variant turns disk caching off. The variants differ in cropping, placeholder handling
 * and blur, and LoadListener lets a caller learn when a URL image has loaded.
 */
package com.zennetro.three.glide;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ThreeImageLoader {


    /**
     * Center-crops to fill the view, and the same drawable serves as placeholder and error image,
     * so a failed load leaves the placeholder showing.
     */
    public static void load(Context context, String url, ImageView view, int placeholder) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(placeholder)
                .into(view);
    }

    /**
     * Same request as the Context load, plus a listener whose loadOk runs only on success.
     */
    public static void loadWithListener(Context context, String url, ImageView view, int placeholder,LoadListener listener) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on to show the error drawable, and the caller's
                // listener is not told of the failure.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                Log.e("onResourceReady: ","onResourceReady: " );
                listener.loadOk();
                // Returning false lets Glide still set the drawable on the view; loadOk runs just
                // before that happens.
                return false;
            }
        })
                .into(view);
    }

    /**
     * Ties the request to the Activity's lifecycle instead of a plain Context; the request chain
     * is otherwise the same.
     */
    public static void load(Activity activity, String url, ImageView view, int placeholder) {
        Glide.with(activity)
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(placeholder)
                .into(view);
    }

    /**
     * Without centerCrop, the view's own scale type decides how the image fits.
     */
    public static void loadSquare(Context context, String url, ImageView imgApp, int placeholderres) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderres).error(placeholderres)
                .into(imgApp);
    }

    public static void loadSquareWithoutPlaceholder(Context context, String url, ImageView imgApp) {
        Glide.with(context)
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgApp);
    }

    /**
     * Disk caching is off for drawable resources.
     */
    public static void load(Context context, @DrawableRes int res, ImageView imgApp) {
        Glide.with(context)
                .load(res)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgApp);
    }

    /**
     * Cross-fades over 1000 ms into the blurred image.
     */
    public static void loadWithBlur(Context context, String url, ImageView view, int placeholder) {
        Glide.with(context)
                .load(url)
                .crossFade(1000)
                .bitmapTransform(new BlurTransformation(context,12,1))
                .placeholder(placeholder)
                .error(placeholder)
                .into(view);
    }

    /**
     * Callback used by loadWithListener, invoked on success only.
     */
    public interface LoadListener {
        void loadOk();
    }
}
