/*
 * Pairs the home screen with a presenter whose getHomeContent takes no arguments and delivers one
 * HomeContent to the view. HomeContent groups three lists of CMS entries: the top banner, the
 * middle banner and the news.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.CmsContent;

import java.util.List;

public interface HomeContract {

	abstract class Presenter extends BasePresenter<HomeContract.View> {

		public Presenter(View view) {
			super(view);
			view.setPresenter(this);
		}

		/**
		 * 主页内容
		 */
		public abstract void getHomeContent();
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 主页内容成功
		 *
		 * @param response 响应
		 */
		void onGetHomeContentSuccess(HomeContent response);
	}

	/**
	 * A mutable holder with no constructor logic. Each list is null until its setter runs, and the
	 * getters return the stored list itself, so callers share one instance.
	 */
	class HomeContent {
		private List<CmsContent> bannerTop;
		private List<CmsContent> bannerMiddle;
		private List<CmsContent> news;

		public List<CmsContent> getBannerTop() {
			return bannerTop;
		}

		public void setBannerTop(List<CmsContent> bannerTop) {
			this.bannerTop = bannerTop;
		}

		public List<CmsContent> getBannerMiddle() {
			return bannerMiddle;
		}

		public void setBannerMiddle(List<CmsContent> bannerMiddle) {
			this.bannerMiddle = bannerMiddle;
		}

		public List<CmsContent> getNews() {
			return news;
		}

		public void setNews(List<CmsContent> news) {
			this.news = news;
		}
	}

}
