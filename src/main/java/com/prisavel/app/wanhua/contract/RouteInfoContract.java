/*
 * Links a route-detail view with a presenter that fetches one Route by its ID and passes it to
 * onDetailRouteSuccess. Nothing is returned directly.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.Route;

public interface RouteInfoContract {

	abstract class Presenter extends BasePresenter<RouteInfoContract.View> {

		public Presenter(View view) {
			super(view);
			// A null view throws NullPointerException here.
			view.setPresenter(this);
		}

		/**
		 * 显示路线详情
		 *
		 * @param routeId 路线 ID
		 */
		public abstract void detailRoute(Long routeId);
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 显示路线详情成功
		 *
		 * @param response 响应
		 */
		void onDetailRouteSuccess(Route response);
	}

}
