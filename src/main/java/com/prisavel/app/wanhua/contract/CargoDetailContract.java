/*
 * Lets a cargo-detail view ask its presenter to upload raw image bytes. The presenter answers
 * through onUploadMsdsSuccess with an UploadResult instead of a return value.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.UploadResult;

public interface CargoDetailContract {

    abstract class Presenter extends BasePresenter<CargoDetailContract.View> {

        public Presenter(View view) {
            super(view);
            // A null view throws NullPointerException here.
            view.setPresenter(this);
        }

        /**
         * 上传安全说明书
         *
         * @param imageData 图片数据
         */
        public abstract void uploadMsds(byte[] imageData);
    }

    interface View extends BaseView<Presenter> {

        /**
         * 上传安全说明书成功
         *
         * @param response 响应
         */
        void onUploadMsdsSuccess(UploadResult response);
    }

}
