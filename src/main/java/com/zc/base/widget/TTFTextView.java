package com.zc.base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text in the bold face the game's figures (countdowns, rewards, days) use.
 */
public class TTFTextView extends TextView {
    public TTFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super(), so it replaces any typeface the attributes gave.
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
