package com.zc.base.recharge.view;

import com.zc.base.base.BaseView;

public interface StatusContract {

    /**
     * Empty view. WebViewPresenter accepts it but never calls it.
     */
    interface StatusView extends BaseView {

    }

}
