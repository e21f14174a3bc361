/*
 * Links a company-profile view with a presenter that fetches a Company by its ID and delivers it
 * through onGetCompanyIntroSuccess rather than returning it.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.Company;

public interface CompanyInfoContract {

    abstract class Presenter extends BasePresenter<CompanyInfoContract.View> {

        public Presenter(View view) {
            super(view);
            // Called after super(view), so the base presenter is set up before the view holds it.
            view.setPresenter(this);
        }

        /**
         * 获取公司简介
         *
         * @param companyId 公司 ID
         */
        public abstract void getCompanyIntro(Long companyId);
    }

    interface View extends BaseView<Presenter> {

        /**
         * 获取公司简介成功
         * @param response 响应
         */
        void onGetCompanyIntroSuccess(Company response);
    }

}
