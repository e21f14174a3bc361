/*
 * Pairs an about-us screen with its presenter. The presenter's constructor hands itself to the
 * view. listAboutUs and getUpdateInfo return nothing, so their results reach the view through its
 * success callbacks. AboutUsContent bundles three CMS entries into the one onListAboutUsSuccess
 * argument.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.AppVersion;
import com.prisavel.app.wanhua.entity.CmsContent;

public interface AboutUsContract {

	abstract class Presenter extends BasePresenter<AboutUsContract.View> {

		public Presenter(View view) {
			super(view);
			view.setPresenter(this);
		}

		/**
		 * 显示我们
		 */
		public abstract void listAboutUs();

		/**
		 * 获取更新信息
		 */
		public abstract void getUpdateInfo();
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 显示我们成功
		 *
		 * @param response 响应
		 */
		void onListAboutUsSuccess(AboutUsContent response);

		/**
		 * 获取更新信息成功
		 *
		 * @param response 响应
		 */
		void onGetUpdateInfoSuccess(AppVersion response);
	}

	/**
	 * A plain holder filled only through setters. Any entry that is never set stays null, so
	 * readers of the callback argument need to check each getter.
	 */
	class AboutUsContent {
		private CmsContent serviceTel;
		private CmsContent companyIntro;
		private CmsContent userAgreement;

		public CmsContent getServiceTel() {
			return serviceTel;
		}

		public void setServiceTel(CmsContent serviceTel) {
			this.serviceTel = serviceTel;
		}

		public CmsContent getCompanyIntro() {
			return companyIntro;
		}

		public void setCompanyIntro(CmsContent companyIntro) {
			this.companyIntro = companyIntro;
		}

		public CmsContent getUserAgreement() {
			return userAgreement;
		}

		public void setUserAgreement(CmsContent userAgreement) {
			this.userAgreement = userAgreement;
		}
	}

}
