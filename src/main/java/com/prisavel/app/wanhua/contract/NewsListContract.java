/*
 * Pairs a news-list view with a presenter that loads CMS entries one page at a time, by page
 * number and page size. Each page goes to onListNewsSuccess wrapped in a ResponseBody.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.CmsContent;

import java.util.List;

public interface NewsListContract {

	abstract class Presenter extends BasePresenter<NewsListContract.View> {

		public Presenter(View view) {
			super(view);
			view.setPresenter(this);
		}

		/**
		 * 获取行业资讯列表
		 *
		 * @param page     页号
		 * @param pageSize 每页数量
		 */
		public abstract void listNews(int page, int pageSize);
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 获取行业资讯列表成功
		 *
		 * @param response 响应
		 */
		void onListNewsSuccess(ResponseBody<List<CmsContent>> response);

	}
}
