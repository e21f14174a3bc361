package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.CarType;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.entity.enums.AllowType;

import java.util.Date;
import java.util.List;

public interface AllCarSourceContract {

	/**
	 * Every listRoute filter is a nullable reference except page and pageSize, which are primitive
	 * ints.
	 */
	abstract class Presenter extends BasePresenter<View> {
		public Presenter(View view) {
			super(view);
			// The view gets this presenter before subclass fields are set. A null view throws
			// NullPointerException.
			view.setPresenter(this);
		}

		/**
		 * 显示路线列表
		 *
		 *
		 * @param allowTypes 运输类型
		 * @param carTypes 车辆类型
		 * @param fromDate 出发日期
		 * @param departure 出发地
		 * @param destination 目的地
		 * @param page 页号
		 * @param pageSize 每页数量
		 */
		public abstract void listRoute(List<AllowType> allowTypes, List<CarType> carTypes, Date fromDate, String departure, String destination, int page, int pageSize);

		/**
		 * 获取所有车辆类型
		 */
		public abstract void getAllCarTypes();
	}

	/**
	 * onListRouteSuccess receives the whole ResponseBody wrapper rather than the bare list.
	 */
	interface View extends BaseView<Presenter> {

		/**
		 * 显示路线列表成功
		 *
		 * @param response 响应
		 */
		void onListRouteSuccess(ResponseBody<List<Route>> response);

		/**
		 * 获取全部车辆类型成功
		 *
		 * @param response 响应
		 */
		void onGetAllCarTypesSuccess(List<CarType> response);
	}

}
