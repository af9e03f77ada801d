package com.zc.base.ui;

import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.base.BaseView;
import com.zc.base.home.InviteCodePresenter;

/**
 * The invite-code screen the activity graph names; nothing in the app opens it.
 */
public class InviteCodeActivity extends BaseActivity<InviteCodePresenter> implements BaseView {

    @Override
    protected void initInject() {
        getActivityComponent().injectInviteCodeActivity(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_title;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void showError(String message) {

    }
}
