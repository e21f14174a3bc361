package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.Order;

import java.util.List;

public interface OrderListContract {

	/**
	 * listOrder takes shipper first, then finished. finished is a boxed Boolean and may be null,
	 * while the primitive shipper cannot be.
	 */
	abstract class Presenter extends BasePresenter<OrderListContract.View> {

		public Presenter(View view) {
			super(view);
			view.setPresenter(this);
		}

		/**
		 * 显示我的订单列表
		 *
		 *
		 * @param finished 是否结束
		 * @param shipper 是否货主
		 * @param page 页号
		 * @param pageSize 每页数量
		 */
		public abstract void listOrder(boolean shipper, Boolean finished, int page, int pageSize);
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 显示我的订单列表成功
		 *
		 * @param response 响应
		 */
		void onListOrderSuccess(ResponseBody<List<Order>> response);
	}

}
