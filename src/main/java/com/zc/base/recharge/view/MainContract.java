package com.zc.base.recharge.view;

import com.zc.base.base.BaseView;
import com.zc.base.bean.MainBean;

public interface MainContract {

    interface MainView extends BaseView {
        /**
         * Receives a loaded page with its index: 1 for the first page, 2 for the next.
         */
        void showMainData(MainBean data,int index);
    }

}
