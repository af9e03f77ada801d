package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.base.BaseView;
import com.zc.base.base.Presenter;
import com.zc.base.data.DataStore;

/**
 * The invite-code screen's presenter: holds the shared dependencies, the screen asks nothing of it.
 */
public class InviteCodePresenter implements Presenter<BaseView> {
    public ApiManager apiService;
    private DataStore dataStore;
    public Context context;

    public InviteCodePresenter(ApiManager apiService, DataStore dataStore, Context context) {
        this.apiService = apiService;
        this.dataStore = dataStore;
        this.context = context;
    }

    @Override
    public void attachView(BaseView view) {

    }

    @Override
    public void detach() {

    }
}
