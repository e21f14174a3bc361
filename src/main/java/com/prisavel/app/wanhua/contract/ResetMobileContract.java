/*
 * Supports changing the account's mobile number in two steps. issueResetMobileSmsCode requests a
 * verification code for the number, then resetMobile submits the number with that code. Each step
 * reports to its own success callback, and neither callback carries data.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;

public interface ResetMobileContract {

	abstract class Presenter extends BasePresenter<ResetMobileContract.View> {

		public Presenter(View view) {
			super(view);
			view.setPresenter(this);
		}

		/**
		 * 发送换绑验证码
		 *
		 * @param mobile 手机
		 */
		public abstract void issueResetMobileSmsCode(String mobile);

		/**
		 * 换绑
		 *
		 * @param mobile  手机
		 * @param smsCode 验证码
		 */
		public abstract void resetMobile(String mobile, String smsCode);
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 换绑成功
		 */
		void onResetMobileSuccess();

		/**
		 * 发送换绑验证码成功
		 */
		void onIssueResetMobileSmsCodeSuccess();
	}

}
