/*
 * Binds the five views FamouFragmentItemV3 declares with @BindView from its inflated root and
 * clears them on unbind; both run on the UI thread.
 */
package com.zc.base.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zc.base.R;

public class FamouFragmentItemV3_ViewBinding implements Unbinder {
  private FamouFragmentItemV3 target;

  @UiThread
  public FamouFragmentItemV3_ViewBinding(FamouFragmentItemV3 target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from source or the view is not the
    // named class, so a layout that drops one of these ids breaks binding.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_web_title = Utils.findRequiredViewAsType(source, R.id.ll_web_title, "field 'll_web_title'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.webview_parent = Utils.findRequiredViewAsType(source, R.id.webview_parent, "field 'webview_parent'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamouFragmentItemV3 target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.ll_web_title = null;
    target.tv_title = null;
    target.webview_parent = null;
    target.pb = null;
  }
}
