package com.zc.base.home;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;

/**
 * The invite-code screen's presenter: the invite screen's; the screen asks nothing of it.
 */
public class InviteCodePresenter extends InvitePresenter {

    /**
     * Everything is passed to InvitePresenter, which keeps only the context.
     */
    public InviteCodePresenter(ApiManager apiService, DataStore dataStore, Context context) {
        super(apiService, dataStore, context);
    }
}
