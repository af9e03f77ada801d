/*
 * ButterKnife binding for WebViewActivity. It binds the back row, title, web view parent and
 * progress bar by id, and routes debounced clicks on the back row to the activity's back method.
 * unbind clears those fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.zc.base.ui.webview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zc.base.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    /**
     * Kept so that unbind can remove the click listener, which holds the activity as its target.
     */
    private View backView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler, so the description names both
        // uses in case the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'back'");
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        backView = view;
        // The debouncing listener collapses rapid repeated taps on the back row so that back is
        // not called several times in a burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.webview_parent = Utils.findRequiredViewAsType(source, R.id.webview_parent, "field 'webview_parent'", LinearLayout.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.tv_title = null;
        target.webview_parent = null;
        target.pb = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
