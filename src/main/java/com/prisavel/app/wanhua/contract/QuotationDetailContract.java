package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.Quotation;

import java.math.BigDecimal;

public interface QuotationDetailContract {

	/**
	 * price is a BigDecimal, which keeps decimal amounts exact. Quotation IDs are boxed Long.
	 */
	abstract class Presenter extends BasePresenter<QuotationDetailContract.View> {

		public Presenter(View view) {
			super(view);
			// Runs before subclass field initializers. A null view throws.
			view.setPresenter(this);
		}

		/**
		 * 提交报价
		 *
		 * @param quotationId 报价单 ID
		 * @param price 单价
		 * @param remark 备注
		 */
		public abstract void quotePrice(Long quotationId, BigDecimal price, String remark);

		/**
		 * 显示报价详情
		 *
		 * @param quotationId 报价单 ID
		 */
		public abstract void detailQuotation(Long quotationId);

		/**
		 * 撤销报价
		 *
		 * @param quotationId 报价单 ID
		 */
		public abstract void cancelQuotation(Long quotationId);
	}

	/**
	 * onQuotePriceSuccess here carries price and remark, unlike the no-argument callback of the
	 * same name in QuotationListContract.View.
	 */
	interface View extends BaseView<Presenter> {

		/**
		 * 提交报价成功
		 *
		 * @param price 单价
		 * @param remark 备注
		 */
		void onQuotePriceSuccess(BigDecimal price, String remark);

		/**
		 * 显示报价详情成功
		 *
		 * @param response 响应
		 */
		void onDetailQuotationSuccess(Quotation response);

		/**
		 * 撤销报价成功
		 */
		void onCancelQuotationSuccess();
	}

}
