package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SettingPresenter. It creates a new instance on every get() call and
 * never reuses one.
 */
public final class SettingPresenterFactory implements Factory<SettingPresenter> {
    private final Provider<ApiManager> apiProvider;
    private final Provider<DataStore> storeProvider;
    private final Provider<Context> contextProvider;

    /**
     * Provider order must match the SettingPresenter constructor: api, store, context. The
     * asserts only run when assertions are enabled.
     */
    public SettingPresenterFactory(Provider<ApiManager> apiProvider, Provider<DataStore> storeProvider, Provider<Context> contextProvider) {
        // These are asserts, not null checks. With assertions off, a null provider is stored and
        // fails only when get() or newPresenter() calls it.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public SettingPresenter get() {
        // Each provider is called exactly once per presenter built, so nothing is shared between
        // calls unless a provider shares it.
        return new SettingPresenter(apiProvider.get(), storeProvider.get(), contextProvider.get());
    }

    /**
     * Identical to get(). Each call pulls fresh values from all three providers.
     */
    public SettingPresenter newPresenter() {
        return new SettingPresenter(apiProvider.get(),storeProvider.get(),contextProvider.get());
    }

    /**
     * Static creator that returns the factory as its interface type. The argument order is the
     * same as the constructor's.
     */
    public static Factory<SettingPresenter> create(
            Provider<ApiManager> apiProvider,
            Provider<DataStore> storeProvider,
            Provider<Context> contextProvider) {
        return new SettingPresenterFactory(apiProvider,storeProvider,contextProvider);
    }
}
