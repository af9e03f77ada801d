/*
 * Builds LoginPresenter instances for Dagger from three providers. get delegates to
 * newLoginPresenter, which passes the ApiManager, DataStore and Context to the constructor in that
 * order, and create is the static way to build the factory.
 */
package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    private final Provider<ApiManager> apiProvider;
    private final Provider<DataStore> dataStoreProvider;
    private final Provider<Context> contextProvider;

    @Override
    public LoginPresenter get() {
        return newLoginPresenter();
    }

    public LoginPresenterFactory(
            Provider<ApiManager> apiProvider,
            Provider<DataStore> dataStoreProvider,
            Provider<Context> contextProvider) {
        // These asserts run only when Java assertions are enabled. Without them, a null provider
        // fails only when get is first called.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * Each call asks every provider again and builds a new presenter. No instance is cached here.
     */
    public LoginPresenter newLoginPresenter() {
        return new LoginPresenter(
                apiProvider.get(),
                dataStoreProvider.get(),
                contextProvider.get()
        );
    }

    public static Factory<LoginPresenter> create(
            Provider<ApiManager> apiProvider,
            Provider<DataStore> dataStoreProvider,
            Provider<Context> contextProvider) {
        return new LoginPresenterFactory(
                apiProvider,
                dataStoreProvider,
                contextProvider
        );
    }
}
