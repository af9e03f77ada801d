/*
 * Adds two click handlers to the parent binding, each wrapped in a DebouncingOnClickListener:
 * login_by_wechat calls wechat() and ll_service_protocol calls agreeServiceProtocol(). unbind
 * removes both listeners before the parent clears the fields.
 */
package com.zc.base.ui.login.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zc.base.R;

public class WechatLoginActivity_ViewBinding extends PhoneLoginActivity_ViewBinding {
  private WechatLoginActivity target;

  private View loginByWechatView;

  private View serviceProtocolView;

  @UiThread
  public WechatLoginActivity_ViewBinding(final WechatLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_by_wechat, "method 'wechat'");
    loginByWechatView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls wechat() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_protocol, "method 'agreeServiceProtocol'");
    serviceProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agreeServiceProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before super.unbind() is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners keeps the views from calling into an activity that has been unbound.
    loginByWechatView.setOnClickListener(null);
    loginByWechatView = null;
    serviceProtocolView.setOnClickListener(null);
    serviceProtocolView = null;

    super.unbind();
  }
}
