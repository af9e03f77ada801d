/*
 * Fills the injected members of a FamouFragmentItemV2 by handing it, with the stored HomePresenter
 * provider, to BaseViewPagerFragmentMembersInjector; create simply wraps the constructor.
 */
package com.zc.base.ui.home;

import com.zc.base.base.BaseViewPagerFragmentMembersInjector;
import com.zc.base.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamouFragmentItemV2MembersInjector implements MembersInjector<FamouFragmentItemV2>{
	private final Provider<HomePresenter> provider;

	public FamouFragmentItemV2MembersInjector(Provider<HomePresenter> provider) {
		// The assert only runs when assertions are enabled, so otherwise a null provider passes
		// here and fails later.
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<FamouFragmentItemV2> create(Provider<HomePresenter> provider) {
		return new FamouFragmentItemV2MembersInjector(provider);
	}

	@Override
	public void injectMembers(FamouFragmentItemV2 instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		BaseViewPagerFragmentMembersInjector.injectMembers(instance, provider);
	}
}
