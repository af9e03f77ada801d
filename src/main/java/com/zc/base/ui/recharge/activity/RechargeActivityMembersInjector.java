/*
 * Injects a RechargeActivity by passing it and the presenter provider to the base activity
 * injector, with no field of its own to set.
 */
package com.zc.base.ui.recharge.activity;

import com.zc.base.base.BaseActivityMembersInjector;
import com.zc.base.home.RechargePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeActivityMembersInjector implements MembersInjector<RechargeActivity> {
  private final Provider<RechargePresenter> presenterProvider;

  public RechargeActivityMembersInjector(Provider<RechargePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RechargeActivity> create(Provider<RechargePresenter> presenterProvider) {
      return new RechargeActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RechargeActivity instance) {
    // A null instance fails with NullPointerException before the base injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectMembers(instance, presenterProvider);
  }
}
