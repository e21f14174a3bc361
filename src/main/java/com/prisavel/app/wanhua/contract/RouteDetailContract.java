package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.Car;

import java.util.List;

public interface RouteDetailContract {

	/**
	 * _public has an underscore because public is a Java keyword. remark is a List of strings,
	 * while customColumn is a single String.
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
		 * @param customColumn 个性化字段
		 * @param remark 备注
		 * @param _public 公开可见
		 */
		public abstract void addRoute(List<Car> cars, String customColumn, List<String> remark, boolean _public);

		/**
		 * 列出车辆
		 */
		public abstract void listCar();

		/**
		 * 更新路线
		 *
		 * @param id 路线 ID
		 * @param cars 车辆
		 * @param customColumn 个性化字段
		 * @param remark 备注
		 * @param _public 公开可见
		 */
		public abstract void updateRoute(Long id, List<Car> cars, String customColumn, List<String> remark, boolean _public);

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
