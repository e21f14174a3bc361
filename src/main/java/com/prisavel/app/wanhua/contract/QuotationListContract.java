package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.Quotation;
import com.prisavel.app.wanhua.entity.enums.QuotationStatus;

import java.math.BigDecimal;
import java.util.List;

public interface QuotationListContract {

	/**
	 * status is a List, so several statuses can be passed in one call. quotePrice and
	 * cancelQuotation take the same parameters as in QuotationDetailContract.
	 */
	abstract class Presenter extends BasePresenter<QuotationListContract.View> {

		public Presenter(View view) {
			super(view);
			// Registers on the view before subclass fields exist. A null view throws.
			view.setPresenter(this);
		}

		/**
		 * 显示我的报价单
		 *
		 *
		 * @param status List
		 * @param page 页号
		 * @param pageSize 每页数量
		 */
		public abstract void listMyQuotation(List<QuotationStatus> status, int page, int pageSize);

		/**
		 * 提交报价
		 *
		 * @param quotationId 报价单 ID
		 * @param price 单价
		 * @param remark 备注
		 */
		public abstract void quotePrice(Long quotationId, BigDecimal price, String remark);

		/**
		 * 取消报价
		 *
		 * @param quotationId 报价 ID
		 */
		public abstract void cancelQuotation(Long quotationId);

	}

	/**
	 * onQuotePriceSuccess here takes no arguments, so the quoted price is not passed back.
	 */
	interface View extends BaseView<Presenter> {

		/**
		 * 显示我的报价单成功
		 *
		 * @param response 响应
		 */
		void onListMyQuotationSuccess(ResponseBody<List<Quotation>> response);

		/**
		 * 提交报价成功
		 */
		void onQuotePriceSuccess();

		/**
		 * 取消报价成功
		 */
		void onCancelQuotationSuccess();
	}

}
