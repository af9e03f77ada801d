package com.zc.base.recharge.view;

import com.zc.base.base.BaseView;

public interface PaymentView extends BaseView {

    void showLoading();

    /**
     * payType is an int code, and isOnFocus is passed with it.
     */
    void showPaymentStatus(int payType, boolean isOnFocus);

    void showSuccess();

    void showFailure();

    void dismissDialog();
}
