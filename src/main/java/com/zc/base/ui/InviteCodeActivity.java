/*
 * Invite-code screen on the shared title layout. It is injected through the activity component,
 * and its title comes from a string resource.
 */
package com.zc.base.ui;

import android.view.View;
import android.widget.TextView;

import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.base.BaseView;
import com.zc.base.home.InviteCodePresenter;

/**
 * The invite-code screen: its title and a back control.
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
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.web_invite_code);
        // The back control only finishes the activity.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showError(String message) {

    }
}
