/*
 * Dagger members injector for SplashActivity. It first runs the base activity injection with the
 * same presenter provider, then fills the activity's own presenter field from a further provider
 * call; create is its static factory.
 */
package com.zc.base.ui.splash.activity;

import com.zc.base.base.BaseActivityMembersInjector;
import com.zc.base.home.LoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<LoginPresenter> presenterProvider;

    public SplashActivityMembersInjector(Provider<LoginPresenter> presenterProvider) {
        // The assert only runs when Java assertions are enabled; otherwise a null provider is
        // accepted here.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SplashActivity> create(Provider<LoginPresenter> presenterProvider) {
        return new SplashActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseActivityMembersInjector.injectMembers(instance, this.presenterProvider);
            instance.presenter = this.presenterProvider.get();
        }
    }
}
