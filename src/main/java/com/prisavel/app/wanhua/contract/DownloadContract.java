package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;

import java.io.File;

public interface DownloadContract {

	abstract class Presenter extends BasePresenter<DownloadContract.View> {

		public Presenter(View view) {
			super(view);
			// Runs before subclass field initializers. A null view throws NullPointerException.
			view.setPresenter(this);
		}

		/**
		 * 下载
		 * @param url 下载链接
		 * @param destination 文件路径
		 * @param fileName 文件名
		 */
		public abstract void download(String url, File destination, String fileName);
	}

	/**
	 * totalLength is a long, so lengths above the int limit of about 2.1 billion fit. progress is
	 * a double.
	 */
	interface View extends BaseView<Presenter> {

		/**
		 * 连接
		 *
		 * @param totalLength 总长度
		 */
		void onConnect(long totalLength);

		/**
		 * 进度
		 *
		 * @param progress 进度
		 */
		void onProgress(double progress);

		/**
		 * 下载成功
		 *
		 * @param file 文件
		 */
		void onDownloadSuccess(File file);
	}

}
