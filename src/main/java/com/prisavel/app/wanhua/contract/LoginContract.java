package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;

public interface LoginContract {

	abstract class Presenter extends BasePresenter<LoginContract.View> {

		public Presenter(View view) {
			super(view);
			// This check allows a presenter with no view. In that case setPresenter is skipped,
			// and super still receives the null view.
			if (view != null) {
				view.setPresenter(this);
			}
		}

		/**
		 * 登录
		 *
		 * @param mobile  手机
		 * @param smsCode 验证码
		 */
		public abstract void login(String mobile, String smsCode);

		/**
		 * 发送登录验证码
		 *
		 * @param mobile 手机
		 */
		public abstract void issueLoginSmsCode(String mobile);

		/**
		 * 通过密码登录
		 *
		 * @param mobile   手机
		 * @param password 密码
		 */
		public abstract void loginByPassword(String mobile, String password);
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 登录成功
		 */
		void onLoginSuccess();

		/**
		 * 发送登录验证码成功
		 */
		void onIssueLoginSmsCodeSuccess();
	}

}
