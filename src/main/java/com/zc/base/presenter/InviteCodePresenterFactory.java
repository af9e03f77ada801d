/*
 * Supplies InviteCodePresenter instances to the injector from the api, store and context
 * providers. Since InviteCodePresenter extends InvitePresenter, the screen gets the same share
 * message and link that InvitePresenter reads.
 */
package com.zc.base.presenter;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;
import com.zc.base.home.InviteCodePresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for InviteCodePresenter: a new presenter on every get().
 */
public final class InviteCodePresenterFactory implements Factory<InviteCodePresenter> {
    private final Provider<ApiManager> apiProvider;
    private final Provider<DataStore> storeProvider;
    private final Provider<Context> contextProvider;

    /**
     * The constructor is public, and create() simply wraps it.
     */
    public InviteCodePresenterFactory(Provider<ApiManager> apiProvider, Provider<DataStore> storeProvider, Provider<Context> contextProvider) {
        this.apiProvider = apiProvider;
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public InviteCodePresenter get() {
        // Each call asks every provider again and returns a new presenter.
        return new InviteCodePresenter(apiProvider.get(), storeProvider.get(), contextProvider.get());
    }

    public static Factory<InviteCodePresenter> create(Provider<ApiManager> apiProvider, Provider<DataStore> storeProvider, Provider<Context> contextProvider) {
        return new InviteCodePresenterFactory(apiProvider, storeProvider, contextProvider);
    }
}
