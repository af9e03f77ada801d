/*
 * Blurs by shrinking, then blurring twice in one direction: blurRows averages along rows and
 * writes its result transposed, so running it again on the transposed data blurs the original
 * columns and turns the image back. The pixels go into a bitmap from Glide's pool, or a new one if
 * the pool has none. The result keeps the shrunk size; outWidth and outHeight are not used.
 */
package com.zennetro.three.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Blurs an image: shrinks it by sampling, then averages each pixel with its neighbours within
 * radius, across and down.
 */
public class BlurTransformation implements Transformation<Bitmap> {
    private final BitmapPool pool;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.pool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // Integer division can give zero for a small image, so each side is held at 1 or more;
        // e.g. 100 by 30 with sampling 4 gives 25 by 7.
        int w = Math.max(1, source.getWidth() / sampling), h = Math.max(1, source.getHeight() / sampling);
        int[] pixels = new int[w * h], turned = new int[w * h];
        Bitmap.createScaledBitmap(source, w, h, true).getPixels(pixels, 0, w, 0, 0, w, h);
        blurRows(pixels, turned, w, h);
        // Width and height are swapped here: for 25 by 7 it reads the 7-long rows of the turned
        // data and writes back into pixels in the 25 by 7 layout.
        blurRows(turned, pixels, h, w);
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return BitmapResource.obtain(result, pool);
    }

    /** Averages each row of in (w by h) over 2 * radius + 1 pixels, writing it turned (h by w) into out. */
    private void blurRows(int[] in, int[] out, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Near an edge the window is clipped and n counts only the pixels inside it; with
                // radius 2, x = 0 averages 3 pixels, not 5.
                for (int k = Math.max(0, x - radius); k <= Math.min(w - 1, x + radius); k++, n++) {
                    int c = in[y * w + k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[x * h + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
