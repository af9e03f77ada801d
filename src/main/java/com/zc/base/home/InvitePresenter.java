/*
 * Supplies the invite screen with its share text and link, read from the config preferences. There
 * is no view work or network work here.
 */
package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.base.BaseView;
import com.zc.base.base.Presenter;
import com.zc.base.data.DataStore;
import com.zc.base.data.prefs.ConfigUtils;

/**
 * The invite screen's presenter: hands out the share message and link stored at login.
 */
public class InvitePresenter implements Presenter<BaseView> {
    private final Context context;

    public InvitePresenter(ApiManager apiService, DataStore dataStore, Context context) {
        this.context = context;
    }

    /**
     * Returns null when the "share_msg" key was never stored.
     */
    public String getShareMsg() {
        return ConfigUtils.get(context, "share_msg");
    }

    public String getShareUrl() {
        return ConfigUtils.get(context, "share_url");
    }

    /**
     * There are no subscriptions or view state to manage, so attaching and detaching do nothing.
     */
    @Override
    public void attachView(BaseView view) {

    }

    @Override
    public void detach() {

    }
}
