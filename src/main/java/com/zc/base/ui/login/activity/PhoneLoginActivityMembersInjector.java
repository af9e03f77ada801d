/*
 * Fills a PhoneLoginActivity's injected fields from one LoginPresenter provider. The BaseActivity
 * injection runs first with the same provider, then the presenter field gets a further
 * provider.get(), so whether both share one instance depends on the provider's scope.
 */
package com.zc.base.ui.login.activity;

import com.zc.base.base.BaseActivityMembersInjector;
import com.zc.base.home.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneLoginActivityMembersInjector implements MembersInjector<PhoneLoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public PhoneLoginActivityMembersInjector(Provider<LoginPresenter> presenterProvider) {

    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhoneLoginActivity> create(Provider<LoginPresenter> presenterProvider) {
    return new PhoneLoginActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhoneLoginActivity instance) {
    // A null activity is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.<LoginPresenter>injectMembers(instance, presenterProvider);
    instance.presenter = presenterProvider.get();
  }
}
