/*
 * ImageView that clips everything it draws to a rectangle with rounded corners of 8 dp radius.
 * Each constructor creates the reusable Path, and onDraw rebuilds it from the current size before
 * letting ImageView draw inside the clip.
 */
package com.zc.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zc.base.thirdplatform.App;

@SuppressLint("AppCompatCustomView")
public class RoundRectCornerImageView extends ImageView {

    /**
     * The radius is converted once per instance, using the application context from App rather
     * than the view's own context.
     */
    private float roundPx = DensityUtils.dp2px(App.getInstance().getContext(), 8);
    private Path path;
    private RectF rect;

    public RoundRectCornerImageView(Context context) {
        super(context);
        initPath();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPath();
    }

    private void initPath() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect = new RectF(0, 0, getWidth(), getHeight());
        // Resetting first keeps shapes from earlier sizes from piling up. For example, a 200 by
        // 100 view gets the rect 0,0,200,100 with both corner radii set to roundPx.
        path.reset();
        path.addRoundRect(rect, roundPx, roundPx, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
