/*
 * Pairs a settings view, told through onLogoutSuccess, with a presenter whose constructor first
 * runs the base constructor and then registers itself on the view when one is given.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;

public interface SettingContract {

    interface View extends BaseView<Presenter> {

        void onLogoutSuccess();

    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);

            if (view != null) {
                view.setPresenter(this);
            }
        }

        public abstract void logout();

    }

}
