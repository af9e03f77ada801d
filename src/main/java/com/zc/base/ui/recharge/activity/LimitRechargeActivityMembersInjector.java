/*
 * Injects a LimitRechargeActivity by passing it and the presenter provider to the base activity
 * injector. Unlike the WeChat injector, it sets no field of its own.
 */
package com.zc.base.ui.recharge.activity;

import com.zc.base.base.BaseActivityMembersInjector;
import com.zc.base.home.RechargePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LimitRechargeActivityMembersInjector implements MembersInjector<LimitRechargeActivity> {
  private final Provider<RechargePresenter> presenterProvider;

  public LimitRechargeActivityMembersInjector(Provider<RechargePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LimitRechargeActivity> create(Provider<RechargePresenter> presenterProvider) {
      return new LimitRechargeActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LimitRechargeActivity instance) {
    // A null instance is rejected before any injection takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectMembers(instance, presenterProvider);
  }
}
