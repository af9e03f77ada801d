package com.zc.base.recharge.view;

import com.zc.base.base.BaseView;
import com.zc.base.bean.MainBean;

public interface MainContract {

    interface MainView extends BaseView {
        /**
         * Receives the loaded data along with an int bgAnim value passed alongside it.
         */
        void showMainData(MainBean list,int bgAnim);
    }

}
