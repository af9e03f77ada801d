package com.zc.base.recharge.view;

import com.zc.base.base.BaseView;

public interface ToggleContract {
    interface ToggleView extends BaseView {
        /**
         * Receives the new toggle state as a boolean.
         */
        void onToggled(boolean action);
    }

}
