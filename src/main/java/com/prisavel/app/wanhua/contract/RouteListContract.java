package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.Route;

import java.util.List;

public interface RouteListContract {

	abstract class Presenter extends BasePresenter<RouteListContract.View> {

		public Presenter(View view) {
			super(view);
			// Registers on the view before subclass fields exist. A null view throws.
			view.setPresenter(this);
		}

		/**
		 * 显示路线列表
		 *
		 * @param page 页号
		 * @param pageSize 每页数量
		 */
		public abstract void listRoute(int page, int pageSize);

		/**
		 * 删除路线
		 *
		 * @param routeId 路线 ID
		 */
		public abstract void deleteRoute(Long routeId);
	}

	/**
	 * onListRouteSuccess receives the ResponseBody wrapper. onDeleteRouteSuccess carries no route
	 * ID.
	 */
	interface View extends BaseView<Presenter> {

		/**
		 * 显示路线列表成功
		 *
		 * @param response 响应
		 */
		void onListRouteSuccess(ResponseBody<List<Route>> response);

		/**
		 * 删除路线成功
		 */
		void onDeleteRouteSuccess();
	}

}
