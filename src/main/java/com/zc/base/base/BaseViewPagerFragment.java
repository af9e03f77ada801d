/*
 * Base ViewPager page with a presenter and lazy loading. viewReady records that onCreateView has
 * finished. lazyLoad runs once the page is both visible and created, whichever of the two happens
 * last, and again each time the page is shown. onDestroyView clears viewReady, then undoes the bus
 * registration, presenter attachment and view binding.
 */
package com.zc.base.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zc.base.injector.component.FragmentComponent;
import com.zc.base.injector.component.FragmentComponentImpl;
import com.zc.base.injector.module.FragmentModule;
import com.zc.base.thirdplatform.App;
import com.zennetro.three.bus.BusProvider;

/**
 * A page of a ViewPager with a presenter: inflates getLayout(), binds the views, injects through
 * initView(), hands itself to the presenter, then onViewReady(); lazyLoad() when the page is shown.
 */
public abstract class BaseViewPagerFragment<P extends Presenter> extends Fragment {
    protected P presenter;
    private Unbinder unbinder;
    private boolean viewReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView must set presenter; otherwise attachView on the next line throws
        // NullPointerException.
        initView();
        presenter.attachView(this);
        BusProvider.getInstance().register(this);
        onViewReady();
        // Set before the hint check, so later visibility changes trigger lazyLoad directly.
        viewReady = true;
        // Covers a page marked visible before its view existed: that earlier
        // setUserVisibleHint(true) skipped loading because viewReady was false, so loading happens
        // here instead.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the view is not ready, loading waits for onCreateView. A page shown twice loads
        // twice.
        if (isVisibleToUser && viewReady) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so a visibility change from here on does not call lazyLoad on unbound
        // views.
        viewReady = false;
        BusProvider.getInstance().unregister(this);
        presenter.detach();
        unbinder.unbind();
        super.onDestroyView();
    }

    protected FragmentComponent getFragmentComponent() {
        return FragmentComponentImpl.builder()
                .setAppComponent(App.getInstance().getAppComponent())
                .setFragmentModule(new FragmentModule(this))
                .build();
    }

    protected void onViewReady() {
    }

    protected abstract void initView();

    protected abstract int getLayout();

    protected abstract void lazyLoad();
}
