/*
 * The outline is drawn as an extra pass before the normal one: the text layout is painted in black
 * with the stroke style and a width of one eighth of the text size, then super.onDraw paints the
 * fill in the text's own colour on top, so only the outer half of each stroke shows.
 */
package com.zc.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose letters have a dark outline, so they read on any background.
 */
public class StrokeTextView extends TextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getLayout() != null) {
            TextPaint paint = getPaint();
            // getPaint is the same paint super.onDraw uses, so its colour is saved here and the
            // style set back to fill; otherwise the normal pass would draw a black outline only.
            int color = paint.getColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getTextSize() / 8);
            paint.setColor(Color.BLACK);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
