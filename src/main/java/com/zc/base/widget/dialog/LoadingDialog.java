package com.zc.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A modal dialog: a spinner, or the given layout (set at once, so its views can be looked up
 * before show()).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
    }

    public LoadingDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        // The content is set in the constructor, so findViewById works before show().
        setContentView(layoutResId);
    }

    public LoadingDialog(Context context, int themeResId, int layoutResId, boolean contentAtOnce) {
        // contentAtOnce is ignored, and the content is always set at once.
        this(context, themeResId, layoutResId);
    }
}
