/*
 * Binds LimitRechargeActivity's message text view and routes clicks on the confirm and close views
 * to recharge and iv_close through debouncing listeners. The constructor does every lookup and
 * fails if a required view is missing. unbind reverses the bindings, and the two view references
 * are kept only so that unbind can remove their listeners.
 */
package com.zc.base.ui.recharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zc.base.R;

public class LimitRechargeActivity_ViewBinding implements Unbinder {
  private LimitRechargeActivity target;

  private View confirmView;

  private View closeView;

  @UiThread
  public LimitRechargeActivity_ViewBinding(final LimitRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'recharge'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'iv_close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitRechargeActivity target = this.target;
    // A second unbind throws, because target is nulled before the fields and listeners are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
