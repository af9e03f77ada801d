package com.zc.base.recharge.view;

import com.zc.base.base.BaseView;

public interface LoginView extends BaseView {

    void showLoading();

    /**
     * status is the answer's status, or -1 on failure; afterMemberInfo is true from the member
     * info request on.
     */
    void showLoginStatus(int status, boolean afterMemberInfo);

    void showSuccess();

    void showFailure();

    void dismissDialog();
}
