/*
 * Sets a BaseViewPagerFragment's presenter from a provider; it must run inside initView, before
 * the fragment calls attachView.
 */
package com.zc.base.base;

import javax.inject.Provider;

public final class BaseViewPagerFragmentMembersInjector {

    private BaseViewPagerFragmentMembersInjector() {
    }

    public static <P extends Presenter> void injectMembers(BaseViewPagerFragment<P> instance, Provider<P> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
