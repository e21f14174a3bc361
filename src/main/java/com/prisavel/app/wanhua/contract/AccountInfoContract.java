/*
 * Binds an account-info view to its presenter. updateAccountInfo and uploadPhoto return nothing;
 * their outcomes reach the view through onUpdateNameSuccess and onUploadPhotoSuccess, and only the
 * second carries data, as an UploadResult.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.UploadResult;

public interface AccountInfoContract {

    abstract class Presenter extends BasePresenter<AccountInfoContract.View> {

        public Presenter(View view) {
            super(view);
            // Registers the presenter with the view only after super(view) has run. A null view
            // makes this line throw NullPointerException.
            view.setPresenter(this);
        }

        /**
         * 修改账号信息
         *
         * @param portrait 头像
         * @param name 姓名
         */
        public abstract void updateAccountInfo(String portrait, String name);

        /**
         * 上传照片
         *
         * @param imageData 图片数据
         */
        public abstract void uploadPhoto(byte[] imageData);
    }

    interface View extends BaseView<Presenter> {

        /**
         * 修改账号信息成功
         */
        void onUpdateNameSuccess();

        /**
         * 上传照片成功
         *
         * @param response 响应
         */
        void onUploadPhotoSuccess(UploadResult response);
    }

}
