/*
 * Builds RechargePresenter instances for Dagger from providers of the API manager, data store and
 * context. Both get and newPresenter create a new presenter on every call, with a fresh value from
 * each provider, so this factory itself never reuses an instance. The static create method wraps
 * the three providers.
 */
package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RechargePresenterFactory implements Factory<RechargePresenter> {
    private final Provider<ApiManager> apiProvider;
    private final Provider<DataStore> storeProvider;
    private final Provider<Context> contextProvider;

    /**
     * The providers are stored in the order the RechargePresenter constructor takes them. The null
     * checks run only when assertions are enabled.
     */
    public RechargePresenterFactory(Provider<ApiManager> apiProvider, Provider<DataStore> storeProvider, Provider<Context> contextProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public RechargePresenter get() {
        return new RechargePresenter(apiProvider.get(), storeProvider.get(), contextProvider.get());
    }

    public RechargePresenter newPresenter() {
        return new RechargePresenter(apiProvider.get(),storeProvider.get(),contextProvider.get());
    }

    public static Factory<RechargePresenter> create(
            Provider<ApiManager> apiProvider,
            Provider<DataStore> storeProvider,
            Provider<Context> contextProvider) {
        return new RechargePresenterFactory(apiProvider,storeProvider,contextProvider);
    }
}
