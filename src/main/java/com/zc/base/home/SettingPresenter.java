/*
 * Keeps the API manager, data store and context that Dagger injects for the settings screen.
 * Attaching or detaching a view does nothing, and no request is made here.
 */
package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.base.Presenter;
import com.zc.base.data.DataStore;
import com.zc.base.recharge.view.SettingView;

import javax.inject.Inject;

public class SettingPresenter implements Presenter<SettingView> {
    public ApiManager apiService;
    private DataStore dataStore;
    public Context context;

    @Inject
    public SettingPresenter(ApiManager apiService, DataStore dataStore, Context context) {
        this.apiService = apiService;
        this.dataStore = dataStore;
        this.context = context;
    }

    @Override
    public void attachView(SettingView view) {

    }

    @Override
    public void detach() {

    }

}
