package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.Car;

import java.util.List;

public interface RouteDetailContract {

	/**
	 * destinations is a List of strings, while departure is a single String.
	 */
	abstract class Presenter extends BasePresenter<RouteDetailContract.View> {

		public Presenter(View view) {
			super(view);
			// Registers on the view before subclass fields are set. A null view throws.
			view.setPresenter(this);
		}

		/**
		 * 添加路线
		 *
		 * @param cars 车辆
		 * @param departure 出发地
		 * @param destinations 目的地
		 * @param special 公开可见
		 */
		public abstract void addRoute(List<Car> cars, String departure, List<String> destinations, boolean special);

		/**
		 * 列出车辆
		 */
		public abstract void listCar();

		/**
		 * 更新路线
		 *
		 * @param id 路线 ID
		 * @param cars 车辆
		 * @param departure 出发地
		 * @param destinations 目的地
		 * @param special 公开可见
		 */
		public abstract void updateRoute(Long id, List<Car> cars, String departure, List<String> destinations, boolean special);

		/**
		 * 删除路线
		 *
		 * @param routeId 路线 ID
		 */
		public abstract void deleteRoute(Long routeId);
	}

	/**
	 * onListCarSuccess receives a plain List, not a ResponseBody wrapper. The route callbacks
	 * carry no payload.
	 */
	interface View extends BaseView<Presenter> {

		/**
		 * 列出车辆成功
		 *
		 * @param response 响应
		 */
		void onListCarSuccess(List<Car> response);

		/**
		 * 添加路线成功
		 */
		void onAddRouteSuccess();

		/**
		 * 更新路线成功
		 */
		void onUpdateRouteSuccess();

		/**
		 * 删除路线成功
		 */
		void onDeleteRouteSuccess();
	}

}
