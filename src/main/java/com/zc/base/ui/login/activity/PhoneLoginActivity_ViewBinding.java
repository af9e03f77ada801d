/*
 * Connects the eight @BindView fields of PhoneLoginActivity to views found by id under a source
 * view, and unbind sets them back to null. Binding fails when an id is missing or the view is not
 * of the field's declared type. areaText is not handled here; initViews looks it up by id.
 */
package com.zc.base.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zc.base.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the view is missing or of the wrong
    // type.
    target.pl_et_tel = Utils.findRequiredViewAsType(source, R.id.pl_et_tel, "field 'pl_et_tel'", EditText.class);
    target.pl_btn_send = Utils.findRequiredViewAsType(source, R.id.pl_btn_send, "field 'pl_btn_send'", Button.class);
    target.pl_et_psw = Utils.findRequiredViewAsType(source, R.id.pl_et_psw, "field 'pl_et_psw'", EditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.tv_urlencode = Utils.findRequiredViewAsType(source, R.id.tv_urlencode, "field 'tv_urlencode'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // unbind works once; target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.pl_et_tel = null;
    target.pl_btn_send = null;
    target.pl_et_psw = null;
    target.btn_login = null;
    target.tv_urlencode = null;
    target.tv_content = null;
    target.tv_agree = null;
    target.iv_check = null;
  }
}
