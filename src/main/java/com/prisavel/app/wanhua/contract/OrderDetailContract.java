/*
 * Pairs an order-detail view with a presenter that loads one Order by its ID and delivers it
 * through onDetailOrderSuccess instead of returning it.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.Order;

public interface OrderDetailContract {

	abstract class Presenter extends BasePresenter<OrderDetailContract.View> {

		public Presenter(View view) {
			super(view);
			// Needs a non-null view.
			view.setPresenter(this);
		}

		/**
		 * 显示订单详情
		 *
		 * @param orderId 订单 ID
		 */
		public abstract void detailOrder(Long orderId);
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 显示订单详情成功
		 *
		 * @param response 响应
		 */
		void onDetailOrderSuccess(Order response);
	}

}
