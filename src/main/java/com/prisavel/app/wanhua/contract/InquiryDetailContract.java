package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.Inquiry;

public interface InquiryDetailContract {

	/**
	 * All IDs here are boxed Long, so null compiles. Detail, invite, cancel and choose are
	 * separate calls with separate callbacks.
	 */
	abstract class Presenter extends BasePresenter<InquiryDetailContract.View> {

		public Presenter(View view) {
			super(view);
			// Registers on the view before subclass fields exist. A null view throws.
			view.setPresenter(this);
		}

		/**
		 * 显示询价单详情
		 *
		 * @param inquiryId 询价单 ID
		 */
		public abstract void detailInquiry(Long inquiryId);

		/**
		 * 提交报价邀请
		 *
		 * @param inquiryId 询价单 ID
		 * @param companyId 公司 ID
		 */
		public abstract void inviteQuotation(Long inquiryId, Long companyId);

		/**
		 * 取消询价单
		 *
		 * @param inquiryId 询价单 ID
		 */
		public abstract void cancelInquiry(Long inquiryId);

		/**
		 * 选择报价
		 *
		 * @param quotationId 报价单 ID
		 */
		public abstract void chooseQuotation(Long quotationId);
	}

	/**
	 * onInviteQuotationSuccess carries only the company ID, and onChooseQuotationSuccess only the
	 * quotation ID. The inquiry ID is not passed back.
	 */
	interface View extends BaseView<Presenter> {

		/**
		 * 显示询价单详情成功
		 *
		 * @param response 响应
		 */
		void onDetailInquirySuccess(Inquiry response);

		/**
		 * 提交报价邀请成功
		 *
		 * @param companyId 公司 ID
		 */
		void onInviteQuotationSuccess(Long companyId);

		/**
		 * 取消询价单成功
		 */
		void onCancelInquirySuccess();

		/**
		 * 选择报价
		 *
		 * @param quotationId 报价单 ID
		 */
		void onChooseQuotationSuccess(Long quotationId);
	}

}
