package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.Dispatch;
import com.prisavel.app.wanhua.entity.enums.CarStatus;

import java.util.List;

public interface DispatchListContract {

	/**
	 * listDispatch reports a List of Car, not of Dispatch. Car IDs and statuses are passed as
	 * objects and enums, not IDs.
	 */
	abstract class Presenter extends BasePresenter<DispatchListContract.View> {

		public Presenter(View view) {
			super(view);
			// Registers on the view before subclass fields exist. A null view throws.
			view.setPresenter(this);
		}

		/**
		 * 列出调度
		 */
		public abstract void listDispatch();

		/**
		 * 调度
		 *
		 * @param carId 车辆 ID
		 * @param dispatch 调度信息
		 */
		public abstract void dispatch(Long carId, Dispatch dispatch);

		/**
		 * 修改车辆状态
		 *
		 * @param cars 车辆
		 * @param status 状态
		 */
		public abstract void updateCarStatus(List<Car> cars, CarStatus status);

		/**
		 * 刷新调度时间
		 */
		public abstract void refreshDispatchTime();
	}

	/**
	 * The dispatch and car-status callbacks declare the same parameters as their presenter
	 * methods. The list and refresh callbacks differ.
	 */
	interface View extends BaseView<Presenter> {

		/**
		 * 列出调度成功
		 *
		 * @param response 响应
		 */
		void onListDispatchSuccess(List<Car> response);

		/**
		 * 调度成功
		 *
		 * @param carId 车辆 ID
		 * @param dispatch 调度信息
		 */
		void onDispatchSuccess(Long carId, Dispatch dispatch);

		/**
		 * 修改车辆状态成功
		 *
		 * @param cars 车辆
		 * @param status 状态
		 */
		void onUpdateCarStatusSuccess(List<Car> cars, CarStatus status);

		/**
		 * 刷新调度时间成功
		 */
		void onRefreshDispatchTimeSuccess();
	}

}
