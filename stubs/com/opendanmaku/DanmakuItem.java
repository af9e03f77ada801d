// Stand-in for OpenDanmaku's comment item (com.opendanmaku.DanmakuItem, members as
// LiveRoomActivity calls them): its text, where it starts (x), and setTextSize(int) in dip,
// setSpeedFactor(float), setTextColor(int) from a colour resource.
package com.opendanmaku;

import android.content.Context;
import android.graphics.Color;

public class DanmakuItem {

    final Context context;
    final CharSequence text;
    final int startX;
    int textSizeDip = 12;
    float speedFactor = 1f;
    int color = Color.WHITE;

    public DanmakuItem(Context context, CharSequence text, int startX) {
        this.context = context;
        this.text = text;
        this.startX = startX;
    }

    public void setTextSize(int textSizeDip) {
        this.textSizeDip = textSizeDip;
    }

    public void setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
    }

    public void setTextColor(int colorResId) {
        color = context.getResources().getColor(colorResId);
    }
}
