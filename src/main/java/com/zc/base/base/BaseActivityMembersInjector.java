/*
 * Sets a BaseActivity's presenter from a provider; it must run inside initInject, before onCreate
 * calls attachView.
 */
package com.zc.base.base;

import javax.inject.Provider;

public final class BaseActivityMembersInjector {

    private BaseActivityMembersInjector() {
    }

    public static <P extends Presenter> void injectMembers(BaseActivity<P> instance, Provider<P> presenterProvider) {
        instance.mPresenter = presenterProvider.get();
    }
}
