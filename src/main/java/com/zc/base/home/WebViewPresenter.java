/*
 * Keeps the API manager, data store and context injected by Dagger. attachView and detach are
 * empty, so this presenter neither stores its StatusView nor starts or cancels any work.
 */
package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.base.Presenter;
import com.zc.base.data.DataStore;
import com.zc.base.recharge.view.StatusContract;

import javax.inject.Inject;

public class WebViewPresenter implements Presenter<StatusContract.StatusView> {
    public ApiManager apiService;
    private DataStore dataStore;
    public Context context;

    @Inject
    public WebViewPresenter(ApiManager apiService, DataStore dataStore, Context context) {
        this.apiService = apiService;
        this.dataStore = dataStore;
        this.context = context;
    }

    @Override
    public void attachView(StatusContract.StatusView view) {

    }

    @Override
    public void detach() {

    }
}
