// Stand-in for Banner 1.4's com.youth.banner.loader.ImageLoader: makes the view of one banner page
// and shows an image (whatever the banner's image list holds: url, resource...) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
