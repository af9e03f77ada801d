/*
 * Dagger members injector for InviteCodeActivity. It rejects a null activity, then passes the
 * activity and the presenter provider to BaseActivityMembersInjector to fill in.
 */
package com.zc.base.ui;

import com.zc.base.base.BaseActivityMembersInjector;
import com.zc.base.home.InviteCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects InviteCodeActivity's presenter through the shared base activity injector.
 */
public final class InviteCodeActivity_MembersInjector implements MembersInjector<InviteCodeActivity> {
  private final Provider<InviteCodePresenter> presenterProvider;

  public InviteCodeActivity_MembersInjector(Provider<InviteCodePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InviteCodeActivity> create(Provider<InviteCodePresenter> presenterProvider) {
    return new InviteCodeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InviteCodeActivity instance) {
    // A null activity fails at once with a NullPointerException rather than inside the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectMembers(instance, presenterProvider);
  }
}
