/*
 * Injects a SettingActivity by passing it, together with its SettingPresenter provider, to
 * BaseActivityMembersInjector rather than assigning fields here; create is a static shortcut for
 * the constructor.
 */
package com.zc.base.ui;

import com.zc.base.base.BaseActivityMembersInjector;
import com.zc.base.home.SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<SettingPresenter> presenterProvider;

  public SettingActivity_MembersInjector(Provider<SettingPresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, during
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<SettingPresenter> presenterProvider) {
    return new SettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectMembers(instance, presenterProvider);
  }
}
