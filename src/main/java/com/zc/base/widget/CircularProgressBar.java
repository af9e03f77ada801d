/*
 * Draws a background ring and a progress arc that share one stroke width, 8 by default. Each
 * setter stores its value and invalidates. onDraw picks between a determinate arc, with optional
 * percentage text, and a spinning quarter arc. The spinning arc keeps asking for the next frame
 * while indeterminate is on.
 */
package com.zc.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a progress of 0-100 as an arc from the top, clockwise, over a background ring;
 * indeterminate, a quarter arc turns round instead. Optionally the percentage in the middle.
 */
public class CircularProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private boolean indeterminate;
    private boolean showProgressText = true;
    /**
     * Start angle of the indeterminate arc in degrees, advanced at each frame.
     */
    private float spin;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setProgressWidth(8);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressWidth(int width) {
        ringPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setColors(int ringColor, int progressColor) {
        ringPaint.setColor(ringColor);
        setProgressColor(progressColor);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public void setShowProgressText(boolean show) {
        this.showProgressText = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view's bounds.
        float inset = progressPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        if (indeterminate) {
            canvas.drawArc(oval, spin, 90, false, progressPaint);
            // At 6 degrees a frame, one full turn takes 60 frames.
            spin = (spin + 6) % 360;
            // Each indeterminate frame schedules the next, so the spin stops only when a redraw
            // finds indeterminate off.
            postInvalidateOnAnimation();
        } else {
            // The arc starts at -90, the top, and each percent is 3.6 degrees, so 25 sweeps 90.
            canvas.drawArc(oval, -90, progress * 3.6f, false, progressPaint);
            if (showProgressText) {
                textPaint.setTextSize(getHeight() / 4f);
                // Ascent is negative, so a baseline at (height - ascent - descent) / 2 centers the
                // text vertically.
                canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
            }
        }
    }
}
