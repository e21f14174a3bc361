package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.UploadResult;

import java.util.Date;
import java.util.List;

public interface KeepCarriageContract {

	/**
	 * uploadPhoto takes a list of images, but onUploadPhotoSuccess receives a single UploadResult.
	 * orderId is boxed, and isLoad is primitive.
	 */
	abstract class Presenter extends BasePresenter<KeepCarriageContract.View> {

		public Presenter(View view) {
			super(view);
			// Runs before subclass field initializers. A null view throws.
			view.setPresenter(this);
		}

		/**
		 * 装货/卸货
		 *
		 *
		 * @param isLoad 是否装货
		 * @param orderId 订单 ID
		 * @param photos 照片
		 * @param time 时间
		 */
		public abstract void keepCarriage(boolean isLoad, Long orderId, String photos, Date time);

		/**
		 * 上传照片
		 *
		 * @param imageDataList 图片列表
		 */
		public abstract void uploadPhoto(List<byte[]> imageDataList);
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 撤场/延长运输成功
		 */
		void onKeepCarriageSuccess();

		/**
		 * 上传照片成功
		 *
		 * @param response 响应
		 */
		void onUploadPhotoSuccess(UploadResult response);
	}

}
