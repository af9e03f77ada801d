/*
 * Injects a FamouFragmentItemV3 by passing it and the stored HomePresenter provider to
 * BaseViewPagerFragmentMembersInjector; create only wraps the constructor.
 */
package com.zc.base.ui.home;

import com.zc.base.base.BaseViewPagerFragmentMembersInjector;
import com.zc.base.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamouFragmentItemV3MembersInjector implements MembersInjector<FamouFragmentItemV3>{
	private final Provider<HomePresenter> provider;

	public FamouFragmentItemV3MembersInjector(Provider<HomePresenter> provider) {
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<FamouFragmentItemV3> create(Provider<HomePresenter> provider) {
		return new FamouFragmentItemV3MembersInjector(provider);
	}

	@Override
	public void injectMembers(FamouFragmentItemV3 instance) {
		// A null fragment is rejected with a NullPointerException before the provider is used.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		BaseViewPagerFragmentMembersInjector.injectMembers(instance, provider);
	}
}
