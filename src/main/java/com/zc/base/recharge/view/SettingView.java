/*
 * View type for the settings screen; it adds nothing to BaseView.
 */
package com.zc.base.recharge.view;

import com.zc.base.base.BaseView;

public interface SettingView extends BaseView {
}
