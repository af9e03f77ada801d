/*
 * Callbacks RechargePresenter uses to hide loading, show the payment response, and show the
 * updated diamond and ticket counts.
 */
package com.zc.base.recharge.view;

import com.zc.base.base.BaseView;
import com.zc.base.bean.recharge.AiBeiBean;
import com.zc.base.bean.uc.UCResponse;

public interface PayResultView extends BaseView {

    void hideLoading();

    void showOrder(UCResponse<AiBeiBean> response);

    void showDiamondAndTicket(String diamond, String ticket);
}
