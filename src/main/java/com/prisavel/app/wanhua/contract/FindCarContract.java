/*
 * Links a view to a presenter that submits an Inquiry and, on success, passes an Inquiry back
 * through onCreateInquirySuccess.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.Inquiry;

public interface FindCarContract {

	abstract class Presenter extends BasePresenter<FindCarContract.View> {

		public Presenter(View view) {
			super(view);
			// A null view fails here with NullPointerException.
			view.setPresenter(this);
		}

		/**
		 * 创建询价单
		 * @param inquiry 询价单
		 */
		public abstract void createInquiry(Inquiry inquiry);
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 创建询价单成功
		 *
		 * @param response 响应
		 */
		void onCreateInquirySuccess(Inquiry response);
	}

}
