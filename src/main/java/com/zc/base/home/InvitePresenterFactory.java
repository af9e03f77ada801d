/*
 * Supplies InvitePresenter instances to the injector, drawing the api, store and context from
 * providers. Each get() asks every provider again.
 */
package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for InvitePresenter: a new presenter on every get().
 */
public final class InvitePresenterFactory implements Factory<InvitePresenter> {
    private final Provider<ApiManager> apiProvider;
    private final Provider<DataStore> storeProvider;
    private final Provider<Context> contextProvider;

    /**
     * Unlike HomePresenterFactory, this constructor is public, so the factory can be built
     * directly as well as through create().
     */
    public InvitePresenterFactory(Provider<ApiManager> apiProvider, Provider<DataStore> storeProvider, Provider<Context> contextProvider) {
        this.apiProvider = apiProvider;
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public InvitePresenter get() {
        // Each call builds a separate presenter, so no two screens share one.
        return new InvitePresenter(apiProvider.get(), storeProvider.get(), contextProvider.get());
    }

    public static Factory<InvitePresenter> create(Provider<ApiManager> apiProvider, Provider<DataStore> storeProvider, Provider<Context> contextProvider) {
        return new InvitePresenterFactory(apiProvider, storeProvider, contextProvider);
    }
}
