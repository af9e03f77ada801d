/*
 * Dagger members injector for InviteActivity. It rejects a null activity, then hands the activity
 * and the presenter provider to BaseActivityMembersInjector, which does the injecting.
 */
package com.zc.base.ui;

import com.zc.base.base.BaseActivityMembersInjector;
import com.zc.base.home.InvitePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects InviteActivity's presenter through the shared base activity injector.
 */
public final class InviteActivity_MembersInjector implements MembersInjector<InviteActivity> {
  private final Provider<InvitePresenter> presenterProvider;

  public InviteActivity_MembersInjector(Provider<InvitePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InviteActivity> create(Provider<InvitePresenter> presenterProvider) {
    return new InviteActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InviteActivity instance) {
    // A null activity fails at once with a NullPointerException rather than inside the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectMembers(instance, presenterProvider);
  }
}
