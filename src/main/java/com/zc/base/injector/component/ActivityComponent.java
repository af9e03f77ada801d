/*
 * Declares the activity-level injector. Each method fills the injectable members of one screen
 * type, using bindings from ActivityModule plus whatever the parent AppComponent exposes. An
 * implementation needs both an ActivityModule and an AppComponent before it can inject anything.
 */
package com.zc.base.injector.component;

import com.zc.base.injector.ActivityScope;
import com.zc.base.injector.module.ActivityModule;
import com.zc.base.ui.InviteActivity;
import com.zc.base.ui.InviteCodeActivity;
import com.zc.base.ui.SettingActivity;
import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.login.activity.PhoneLoginActivity;
import com.zc.base.ui.recharge.activity.LimitRechargeActivity;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zc.base.ui.splash.activity.SplashActivity;
import com.zc.base.ui.webview.activity.WebViewActivity;

import dagger.Component;

/**
 * Scoped bindings live once per component instance, so two separately built components hold
 * separate scoped objects.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    void injectMainActivity(MainActivity mainActivity);

    void injectSplashActivity(SplashActivity splashActivity);

    void injectPhoneLoginActivity(PhoneLoginActivity phoneLoginActivity);

    void injectRechargeActivity(RechargeActivity rechargeActivity);

    void injectLimitRechargeActivity(LimitRechargeActivity limitRechargeActivity);

    void injectWebViewActivity(WebViewActivity webViewActivity);

    void injectSettingActivity(SettingActivity settingActivity);

    void injectInviteActivity(InviteActivity inviteActivity);

    void injectInviteCodeActivity(InviteCodeActivity inviteCodeActivity);
}
