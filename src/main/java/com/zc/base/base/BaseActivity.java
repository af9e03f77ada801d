/*
 * Base screen that ties a presenter to the activity lifecycle. onCreate sets the layout and binds
 * views, then registers in ActivityStack. It then lets the subclass inject mPresenter, attaches
 * the view, joins the bus and finally calls initEventAndData. onDestroy undoes the bus, presenter
 * and stack steps in reverse order.
 */
package com.zc.base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.zc.base.injector.component.ActivityComponent;
import com.zc.base.injector.component.ActivityComponentImpl;
import com.zc.base.injector.module.ActivityModule;
import com.zc.base.thirdplatform.App;
import com.zennetro.three.bus.BusProvider;

/**
 * A screen with a presenter: lays out getLayout(), binds the views, injects, hands itself to the
 * presenter, then runs initEventAndData(). It is on the bus while it lives.
 */
public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        ActivityStack.getInstance().push(this);
        // initInject must set mPresenter, for example through BaseActivityMembersInjector; if it
        // does not, the next line throws NullPointerException.
        initInject();
        mPresenter.attachView(this);
        // Registration comes before initEventAndData, so bus events posted during setup already
        // reach this screen.
        BusProvider.getInstance().register(this);
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no bus event reaches the activity after its presenter has been
        // detached.
        BusProvider.getInstance().unregister(this);
        mPresenter.detach();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    protected ActivityComponent getActivityComponent() {
        // Each call builds a new component from the app component and an ActivityModule bound to
        // this activity.
        return ActivityComponentImpl.builder()
                .setAppComponent(App.getInstance().getAppComponent())
                .setActivityModule(new ActivityModule(this))
                .build();
    }

    public void closeSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected abstract void initInject();

    protected abstract int getLayout();

    protected abstract void initEventAndData();
}
