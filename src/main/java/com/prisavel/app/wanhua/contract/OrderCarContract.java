/*
 * Links a view to a presenter that submits a list of OrderCar for one order. On success,
 * onFillCarInfoSuccess receives a List of OrderCar rather than a bare signal.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.OrderCar;

import java.util.List;

public interface OrderCarContract {

	abstract class Presenter extends BasePresenter<OrderCarContract.View> {

		public Presenter(View view) {
			super(view);
			view.setPresenter(this);
		}

		/**
		 * 填写车辆信息
		 *
		 *
		 * @param orderId 订单 ID
		 * @param carList List
		 */
		public abstract void fillCarInfo(Long orderId, List<OrderCar> carList);
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 填写车辆信息成功
		 *
		 * @param carList List
		 */
		void onFillCarInfoSuccess(List<OrderCar> carList);
	}

}
