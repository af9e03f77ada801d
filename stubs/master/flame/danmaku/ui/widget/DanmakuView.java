// Stand-in for DanmakuFlameMaster's comment view (master.flame.danmaku.ui.widget.DanmakuView, laid
// out by the app and handed to its DanmakuHelper; addDanmaku takes the comment's text): addDanmaku
// shows a comment line for 8 s; comments added while paused wait until resume; release removes
// them all.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends LinearLayout {

    private static final long SHOW_MILLIS = 8000;

    private final List<CharSequence> waiting = new ArrayList<>();
    private boolean paused;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * DanmakuFlameMaster's addDanmaku takes a BaseDanmaku and draws only after prepare(); this one
     * shows the text at once.
     */
    public void addDanmaku(CharSequence text) {
        if (paused) {
            waiting.add(text);
            return;
        }
        final TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(Color.WHITE);
        addView(line);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(line);
            }
        }, SHOW_MILLIS);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        for (CharSequence text : waiting) addDanmaku(text);
        waiting.clear();
    }

    public void release() {
        waiting.clear();
        removeAllViews();
    }
}
