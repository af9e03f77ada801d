/*
 * Binds the fragment's RecyclerView and NestedScrollView from the given root view by id at
 * construction. unbind clears both fields so the fragment no longer holds the views.
 * findRequiredViewAsType fails if either view is missing or has another type.
 */
package com.zc.base.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.zc.base.R;

public class FamouFragmentItemV2_ViewBinding implements Unbinder {
  private FamouFragmentItemV2 target;

  @UiThread
  public FamouFragmentItemV2_ViewBinding(FamouFragmentItemV2 target, View source) {
    this.target = target;

    target.rv_main = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.mNestedScrollView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamouFragmentItemV2 target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding is marked used even if a later step
    // throws.
    this.target = null;

    target.rv_main = null;
    target.mNestedScrollView = null;
  }
}
