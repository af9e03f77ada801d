/*
 * Turns each comment into spanned text with an icon in front and adds it to the attached view.
 * Pause, resume and release pass straight through. attachView must come first.
 */
package com.zc.base.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zc.base.bean.Danmu;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Feeds comments (icon, then text) to a danmaku view and follows the screen's pause, resume and
 * end.
 */
public class DanmakuHelper {
    private final Context context;
    private DanmakuView danmakuView;

    public DanmakuHelper(Context context) {
        this.context = context;
    }

    public void attachView(DanmakuView view) {
        danmakuView = view;
    }

    public void addDanmu(Danmu danmu) {
        SpannableStringBuilder text = new SpannableStringBuilder(" ").append(danmu.text);
        // The leading space is a placeholder that the ImageSpan over [0, 1) draws as the icon, so
        // "hi" becomes " hi" with the icon over the space.
        text.setSpan(new ImageSpan(context, danmu.iconRes), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        danmakuView.addDanmaku(text);
    }

    public void pause() {
        danmakuView.pause();
    }

    public void resume() {
        danmakuView.resume();
    }

    public void release() {
        danmakuView.release();
    }
}
