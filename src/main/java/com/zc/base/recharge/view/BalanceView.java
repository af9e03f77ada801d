/*
 * View contract for showing two balance values passed as strings.
 */
package com.zc.base.recharge.view;

import com.zc.base.base.BaseView;

public interface BalanceView extends BaseView {

    void showBalance(String balance1, String balance2);

}
