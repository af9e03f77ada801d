/*
 * ButterKnife binding that fills SplashActivity's four view fields from the given root view by id
 * and clears them again on unbind. Binding runs on the UI thread. Because the first unbind clears
 * the target reference, a second unbind throws IllegalStateException.
 */
package com.zc.base.ui.splash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.db.ta.sdk.TMShTmView;
import com.zc.base.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // the view has a different type.
        target.container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'container'", ViewGroup.class);
        target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
        target.splashHolder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'splashHolder'", ImageView.class);
        target.mTMShTmView = Utils.findRequiredViewAsType(source, R.id.TMSh_container, "field 'mTMShTmView'", TMShTmView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.skipView = null;
        target.splashHolder = null;
        target.mTMShTmView = null;
    }
}
