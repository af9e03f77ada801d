// Stand-in for OpenDanmaku's comment item (scrambled name com.opendanmaku.a_2, members as
// LiveRoomActivity calls them): its text, where it starts (x), and a(int) text size in dip,
// a(float) speed factor, b(int) text colour resource.
package com.opendanmaku;

import android.content.Context;
import android.graphics.Color;

public class a_2 {

    final Context context;
    final CharSequence text;
    final int startX;
    int textSizeDip = 12;
    float speedFactor = 1f;
    int color = Color.WHITE;

    public a_2(Context context, CharSequence text, int startX) {
        this.context = context;
        this.text = text;
        this.startX = startX;
    }

    public void a(int textSizeDip) {
        this.textSizeDip = textSizeDip;
    }

    public void a(float speedFactor) {
        this.speedFactor = speedFactor;
    }

    public void b(int colorResId) {
        color = context.getResources().getColor(colorResId);
    }
}
