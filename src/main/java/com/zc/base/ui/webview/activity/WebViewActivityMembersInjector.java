/*
 * Dagger members injector for WebViewActivity that only delegates to the base activity injection
 * with the WebView presenter provider and sets no fields of its own. injectMembers throws
 * NullPointerException for a null activity, and the constructor's assert on the provider runs only
 * with assertions enabled.
 */
package com.zc.base.ui.webview.activity;

import com.zc.base.base.BaseActivityMembersInjector;
import com.zc.base.home.WebViewPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WebViewActivityMembersInjector implements MembersInjector<WebViewActivity> {
    private final Provider<WebViewPresenter> presenterProvider;

    public WebViewActivityMembersInjector(Provider<WebViewPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<WebViewActivity> create(Provider<WebViewPresenter> presenterProvider) {
        return new WebViewActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(WebViewActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseActivityMembersInjector.injectMembers(instance, this.presenterProvider);
        }
    }
}
