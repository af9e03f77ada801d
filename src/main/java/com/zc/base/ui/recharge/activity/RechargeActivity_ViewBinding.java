/*
 * Binds five of RechargeActivity's views to its fields and sends clicks on close, confirm and
 * cancel to iv_close, recharge and tv_cancel through debouncing listeners. All lookups happen once
 * in the constructor and fail if a required view is missing or has the wrong type. unbind nulls
 * the target first, then clears every field and removes the listeners in the same order they were
 * set.
 */
package com.zc.base.ui.recharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zc.base.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View cancelView;

  private View confirmView;

  private View closeView;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_own_money = Utils.findRequiredViewAsType(source, R.id.tv_own_money, "field 'tv_own_money'", TextView.class);
    // iv_close is both a field and a click target, so the one lookup is cast into the field and
    // also kept as the listener view that unbind clears.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'iv_close'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_close();
      }
    });
    target.gv_money = Utils.findRequiredViewAsType(source, R.id.gv_money, "field 'gv_money'", ListView.class);
    // tv_confirm is bound the same way as iv_close: one lookup serves the field, the recharge
    // click and confirmView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'recharge'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    target.tv_str_coin = Utils.findRequiredViewAsType(source, R.id.tv_str_coin, "field 'tv_str_coin'", TextView.class);
    // tv_cancel has a click handler but no field, so only cancelView holds it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'tv_cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_own_money = null;
    target.iv_close = null;
    target.gv_money = null;
    target.tv_confirm = null;
    target.tv_str_coin = null;

    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
