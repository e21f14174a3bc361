package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.Car;

import java.util.List;

public interface CarListContract {

	abstract class Presenter extends BasePresenter<CarListContract.View> {

		public Presenter(View view) {
			super(view);
			// Registers on the view before subclass fields are set. A null view throws.
			view.setPresenter(this);
		}

		/**
		 * 显示车辆
		 *
		 *
		 * @param keyword 关键字
		 * @param page 页号
		 * @param pageSize 每页数量
		 */
		public abstract void listCar(String keyword, int page, int pageSize);

		/**
		 * 删除车辆
		 *
		 * @param carId 车辆 ID
		 */
		public abstract void deleteCar(Long carId);
	}

	/**
	 * onListCarSuccess receives the ResponseBody wrapper. onDeleteCarSuccess carries no car ID.
	 */
	interface View extends BaseView<Presenter> {

		/**
		 * 显示车辆成功
		 *
		 * @param response 响应
		 */
		void onListCarSuccess(ResponseBody<List<Car>> response);

		/**
		 * 删除车辆成功
		 */
		void onDeleteCarSuccess();
	}

}
