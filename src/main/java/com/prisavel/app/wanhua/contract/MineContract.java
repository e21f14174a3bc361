/*
 * Binds the profile view to a presenter whose getAccountInfo returns nothing. Its
 * onGetAccountInfoSuccess callback carries no data, so the callback only signals that the call
 * completed.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;

public interface MineContract {

    abstract class Presenter extends BasePresenter<MineContract.View> {

        public Presenter(View view) {
            super(view);
            view.setPresenter(this);
        }

        /**
         * 获取账号信息
         */
        public abstract void getAccountInfo();
    }

    interface View extends BaseView<Presenter> {

        /**
         * 获取账号信息成功
         */
        void onGetAccountInfoSuccess();
    }

}
