package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.CarType;
import com.prisavel.app.wanhua.entity.UploadResult;
import com.prisavel.app.wanhua.entity.enums.AllowType;

import java.util.List;

public interface CarDetailContract {

	/**
	 * addCar and updateCar take the same fields in the same order, and updateCar only puts the car
	 * ID first. Keep both signatures in step when adding a field. The licences are Strings, while
	 * uploadLicense takes raw photo bytes.
	 */
	abstract class Presenter extends BasePresenter<CarDetailContract.View> {

		public Presenter(View view) {
			super(view);
			// Runs before subclass field initializers. A null view throws here.
			view.setPresenter(this);
		}

		/**
		 * 添加车辆
		 *
		 *
		 * @param plateNumber 车牌号码
		 * @param carTypeId 车辆类型
		 * @param allowTypes List
		 * @param length 车长
		 * @param weightCapacity 载重
		 * @param drivingLicense 行驶证照片
		 * @param operatingLicense 运输证照片
		 */
		public abstract void addCar(String plateNumber, Long carTypeId, List<AllowType> allowTypes, String length, String weightCapacity, String drivingLicense, String operatingLicense);

		/**
		 * 获取所有车辆类型
		 */
		public abstract void getAllCarTypes();

		/**
		 * 删除车辆
		 *
		 * @param carId 车辆 ID
		 */
		public abstract void deleteCar(Long carId);

		/**
		 * 上传行驶证照片
		 *
		 * @param photo 照片
		 */
		public abstract void uploadLicense(byte[] photo);

		/**
		 * 更新车辆
		 *
		 *
		 * @param carId 车辆 ID
		 * @param plateNumber 车牌号码
		 * @param carTypeId 车辆类型
		 * @param allowTypes List
		 * @param length 车长
		 * @param weightCapacity 载重
		 * @param drivingLicense 行驶证照片
		 * @param operatingLicense 运输证照片
		 */
		public abstract void updateCar(Long carId, String plateNumber, Long carTypeId, List<AllowType> allowTypes, String length, String weightCapacity, String drivingLicense, String operatingLicense);
	}

	/**
	 * Add, update and delete report success without a payload. Only car types and the license
	 * upload return data.
	 */
	interface View extends BaseView<Presenter> {

		/**
		 * 添加车辆成功
		 */
		void onAddCarSuccess();

		/**
		 * 删除车辆成功
		 */
		void onDeleteCarSuccess();

		/**
		 * 获取全部车辆类型成功
		 *
		 * @param response 响应
		 */
		void onGetAllCarTypesSuccess(List<CarType> response);

		/**
		 * 上传行驶证照片成功
		 *
		 * @param response 响应
		 */
		void onUploadLicenseSuccess(UploadResult response);

		/**
		 * 更新车辆成功
		 */
		void onUpdateCarSuccess();
	}

}
