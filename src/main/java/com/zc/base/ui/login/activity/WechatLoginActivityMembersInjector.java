package com.zc.base.ui.login.activity;

import com.zc.base.base.BaseActivityMembersInjector;
import com.zc.base.home.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter through the base activity injector, then sets the activity's own
 * presenter field from the same provider.
 */
public final class WechatLoginActivityMembersInjector implements MembersInjector<WechatLoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public WechatLoginActivityMembersInjector(Provider<LoginPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WechatLoginActivity> create(Provider<LoginPresenter> presenterProvider) {
      return new WechatLoginActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WechatLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectMembers(instance, presenterProvider);
      // This is a second provider call, so presenter can be a different instance from the
      // base presenter unless the provider is scoped.
      instance.presenter =presenterProvider.get();
  }
}
