/*
 * WeChat login screen built on PhoneLoginActivity. It supplies the fragment_login layout and the
 * login button label. It starts WeChat sign-in through the presenter only while the agreement box
 * is checked. The auth result comes back over RxBus on the "wx_login_auth_callback" and
 * "wx_login_auth_error" tags.
 */
package com.zc.base.ui.login.activity;

import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zc.base.R;
import com.zc.base.utils.ActivityUtils;
import com.zc.base.utils.ToastUtils;

/**
 * 微信登陆继承 PhoneLoginActivity
 */

public class WechatLoginActivity extends PhoneLoginActivity {

    @Override
    protected int getLayout() {
        return R.layout.fragment_login;
    }

    @OnClick(R.id.ll_service_protocol)
    void agreeServiceProtocol() {

    }

    @OnClick(R.id.login_by_wechat)
    void wechat() {
        if(!agreeChecked){
            ToastUtils.show(this,"请同意用户协议与隐私条款");
        }else {
            presenter.loginWithWechat(this);
        }

    }


    @Subscribe(tags = {@Tag("wx_login_auth_callback")})
    public void wechatLoginServer(String code) {
        // The strings "0" and "-1" only close the loading dialog; any other code is passed to the
        // presenter with the dialog shown.
        if (!code.equals("0") && !code.equals("-1")) {
            showLoadingDialog();
            presenter.loginWithWechatCode(code);
        } else {
            hideLoading();
        }
    }

    @Subscribe(tags = {@Tag("wx_login_auth_error")})
    public void wechatLoginError(String errorMsg) {
        hideLoading();
    }
    @Override
    protected String getLoginButtonText() {
        return getString(R.string.txt_login);
    }

    @Override
    public void showLoading() {
        // Dismisses the loading dialog through showFailure, then closes this screen both through
        // ActivityUtils and finish().
        showFailure();
        ActivityUtils.finishActivity(this);
        finish();
    }
}
