/*
 * Drives a hall tab. It reads the type list, the user and the live token from the Realm store, and
 * requests the room list from the backend one page at a time. attachView must come before any page
 * result arrives, because results go straight to the stored view. Each request's Subscription is
 * kept until detach(), which cancels all of them.
 */
package com.zc.base.presenter;

import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.base.Presenter;
import com.zc.base.bean.MainBean;
import com.zc.base.bean.TypeListBean;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.relam.Session;
import com.zc.base.data.DataStore;
import com.zc.base.recharge.view.MainContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A hall tab's presenter: the stored type list and user, and the backend's room list page by page.
 */
public class HomePresenter implements Presenter<MainContract.MainView> {
    private final ApiManager api;
    private final DataStore repository;
    private MainContract.MainView view;
    private final List<Subscription> subscriptions = new ArrayList<>();

    /**
     * The context argument is accepted but not kept.
     */
    @Inject
    public HomePresenter(ApiManager api, DataStore repository, Context context) {
        this.api = api;
        this.repository = repository;
    }

    @Override
    public void attachView(MainContract.MainView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        // Unsubscribing stops pending page results from reaching a view that is going away;
        // clearing the list lets the presenter be used again after a new attachView.
        for (Subscription subscription : subscriptions) subscription.unsubscribe();
        subscriptions.clear();
    }

    public List<TypeListBean> getTypeList() {
        return repository.findAll(TypeListBean.class);
    }

    public UserInfo fetchUserInfo() {
        return repository.findFirst(UserInfo.class);
    }

    /**
     * Requires a stored Session row; with none, findFirst returns null and this line throws a
     * NullPointerException.
     */
    public String getLiveToken() {
        return repository.findFirst(Session.class).getLiveToken();
    }

    /**
     * Loads one page of the type's rooms; index goes back with it to the view (1 first page, 2 next).
     */
    public void loadPage(String page, final int index, String type) {
        // The request runs on Retrofit's io scheduler. observeOn moves the result and the error
        // onto the main thread, so both view callbacks can update the UI. For example,
        // loadPage("2", 2, type) hands the view the second page along with index 2, so the view
        // knows this page comes after the first.
        subscriptions.add(api.getRoomList(getLiveToken(), page, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MainBean>() {
                    @Override
                    public void call(MainBean bean) {
                        view.showMainData(bean, index);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Only the message reaches the view, and it may be null.
                        view.showError(e.getMessage());
                    }
                }));
    }
}
