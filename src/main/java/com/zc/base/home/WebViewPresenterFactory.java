package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for WebViewPresenter. It builds a new instance every time and keeps no cache.
 */
public final class WebViewPresenterFactory implements Factory<WebViewPresenter> {
    private final Provider<ApiManager> apiProvider;
    private final Provider<DataStore> storeProvider;
    private final Provider<Context> contextProvider;

    /**
     * Provider order must match the WebViewPresenter constructor: api, store, context. The
     * asserts apply only with assertions enabled.
     */
    public WebViewPresenterFactory(Provider<ApiManager> apiProvider, Provider<DataStore> storeProvider, Provider<Context> contextProvider) {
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
    public WebViewPresenter get() {
        // Each provider is called exactly once per presenter built.
        return new WebViewPresenter(apiProvider.get(), storeProvider.get(), contextProvider.get());
    }

    /**
     * Same as get(). Each call returns a distinct presenter.
     */
    public WebViewPresenter newPresenter() {
        return new WebViewPresenter(apiProvider.get(),storeProvider.get(),contextProvider.get());
    }

    /**
     * Static creator with the same argument order as the constructor.
     */
    public static Factory<WebViewPresenter> create(
            Provider<ApiManager> apiProvider,
            Provider<DataStore> storeProvider,
            Provider<Context> contextProvider) {
        return new WebViewPresenterFactory(apiProvider,storeProvider,contextProvider);
    }
}
