package com.zc.base.recharge.view;

import com.zc.base.base.BaseView;

public interface ToggleContract {
    interface ToggleView extends BaseView {
        /**
         * Receives whether the limit recharge offer is on.
         */
        void onToggled(boolean limitOn);
    }

}
