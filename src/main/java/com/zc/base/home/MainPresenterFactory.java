/*
 * Builds MainPresenter instances for Dagger from providers of the API manager, data store and
 * context. Both get and newPresenter create a new presenter on every call, taking a fresh value
 * from each provider at that moment. The static create method wraps the three providers in a
 * factory.
 */
package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
    private final Provider<ApiManager> apiProvider;
    private final Provider<DataStore> storeProvider;
    private final Provider<Context> contextProvider;

    /**
     * The asserts reject null providers only when assertions are enabled; otherwise a null
     * provider is stored and the first get call throws a NullPointerException.
     */
    public MainPresenterFactory(Provider<ApiManager> apiProvider, Provider<DataStore> storeProvider, Provider<Context> contextProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public MainPresenter get() {
        return new MainPresenter(apiProvider.get(), storeProvider.get(), contextProvider.get());
    }

    public MainPresenter newPresenter() {
        return new MainPresenter(apiProvider.get(),storeProvider.get(),contextProvider.get());
    }

    public static Factory<MainPresenter> create(
            Provider<ApiManager> apiProvider,
            Provider<DataStore> storeProvider,
            Provider<Context> contextProvider) {
        return new MainPresenterFactory(apiProvider,storeProvider,contextProvider);
    }
}
