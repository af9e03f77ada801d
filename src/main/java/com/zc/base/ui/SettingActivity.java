/*
 * Settings screen on the shared title layout. It is injected through the activity component, its
 * title comes from a string resource, and a back control closes it.
 */
package com.zc.base.ui;

import android.view.View;
import android.widget.TextView;

import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.home.SettingPresenter;
import com.zc.base.recharge.view.SettingView;

/**
 * The settings screen opened from the hall: its title and a back control.
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView {

    @Override
    protected void initInject() {
        getActivityComponent().injectSettingActivity(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_title;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.web_setting);
        // Back only finishes the activity, which returns to the screen that opened it.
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
