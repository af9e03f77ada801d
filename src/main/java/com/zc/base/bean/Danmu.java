package com.zc.base.bean;

/**
 * One comment for the danmaku view: its text and the icon shown before it.
 */
public class Danmu {
    public final int iconRes;
    /**
     * A CharSequence, so it can carry styled spans.
     */
    public final CharSequence text;

    public Danmu(long id, int type, String kind, int iconRes, CharSequence text) {
        this.iconRes = iconRes;
        this.text = text;
    }
}
