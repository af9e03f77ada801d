// Stand-in for OpenDanmaku's com.opendanmaku.DanmakuView (members as LiveRoomActivity calls them):
// show() shows the view, hide() clears and hides it, addItem(item) adds a comment line that runs
// from the item's start x leftwards off the view (8 s at speed factor 1) and is then removed.
package com.opendanmaku;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DanmakuView extends LinearLayout {

    private static final long CROSSING_MILLIS = 8000;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        removeAllViews();
        setVisibility(GONE);
    }

    public void addItem(DanmakuItem item) {
        final TextView line = new TextView(getContext());
        line.setText(item.text);
        line.setTextColor(item.color);
        line.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.textSizeDip);
        line.setSingleLine();
        line.setTranslationX(item.startX);
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        float end = -line.getPaint().measureText(item.text, 0, item.text.length());
        line.animate().translationX(end).setInterpolator(new LinearInterpolator())
                .setDuration((long) (CROSSING_MILLIS / item.speedFactor))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(line);
                    }
                });
    }
}
