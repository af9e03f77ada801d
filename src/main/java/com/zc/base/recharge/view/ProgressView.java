/*
 * View contract that receives a progress value as an int.
 */
package com.zc.base.recharge.view;

import com.zc.base.base.BaseView;

public interface ProgressView extends BaseView {

    void showProgress(int progress);

}
