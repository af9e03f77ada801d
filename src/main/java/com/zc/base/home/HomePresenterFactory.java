/*
 * Supplies HomePresenter instances to the injector, building each one from its three providers.
 * Each get() asks every provider once and returns a new presenter, so two calls never share a
 * presenter or its subscriptions.
 */
package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;
import com.zc.base.presenter.HomePresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Makes a hall tab's presenter from the app-wide api, store and context.
 */
public final class HomePresenterFactory implements Factory<HomePresenter> {
    private final Provider<ApiManager> apiProvider;
    private final Provider<DataStore> repositoryProvider;
    private final Provider<Context> contextProvider;

    /**
     * The constructor is private, so create() is the only way to obtain this factory.
     */
    private HomePresenterFactory(Provider<ApiManager> apiProvider, Provider<DataStore> repositoryProvider, Provider<Context> contextProvider) {
        this.apiProvider = apiProvider;
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
    }

    public static Factory<HomePresenter> create(Provider<ApiManager> apiProvider, Provider<DataStore> repositoryProvider, Provider<Context> contextProvider) {
        return new HomePresenterFactory(apiProvider, repositoryProvider, contextProvider);
    }

    @Override
    public HomePresenter get() {
        // Arguments are passed in the constructor's order: api, store, context.
        return new HomePresenter(apiProvider.get(), repositoryProvider.get(), contextProvider.get());
    }
}
