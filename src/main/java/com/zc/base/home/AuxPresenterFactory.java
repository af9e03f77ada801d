package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RechargeAuxPresenter. It builds a new instance every time and keeps no cache.
 */
public final class AuxPresenterFactory implements Factory<RechargeAuxPresenter> {
    private final Provider<ApiManager> apiProvider;
    private final Provider<DataStore> storeProvider;
    private final Provider<Context> contextProvider;

    /**
     * Provider order must match the RechargeAuxPresenter constructor: api, store, context. The
     * asserts apply only with assertions enabled.
     */
    public AuxPresenterFactory(Provider<ApiManager> apiProvider, Provider<DataStore> storeProvider, Provider<Context> contextProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public RechargeAuxPresenter get() {
        return new RechargeAuxPresenter(apiProvider.get(), storeProvider.get(), contextProvider.get());
    }

    /**
     * Same as get(). Each call returns a distinct presenter.
     */
    public RechargeAuxPresenter newPresenter() {
        return new RechargeAuxPresenter(apiProvider.get(),storeProvider.get(),contextProvider.get());
    }

    /**
     * Static creator with the same argument order as the constructor.
     */
    public static Factory<RechargeAuxPresenter> create(
            Provider<ApiManager> apiProvider,
            Provider<DataStore> storeProvider,
            Provider<Context> contextProvider) {
        return new AuxPresenterFactory(apiProvider,storeProvider,contextProvider);
    }
}
