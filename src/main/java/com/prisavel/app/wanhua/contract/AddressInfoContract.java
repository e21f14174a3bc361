/*
 * Connects an address-entry view to a presenter that turns free text into an AddressApi and
 * submits sender and receiver addresses for an order. Both requests return nothing and report back
 * through the view's two success callbacks, and only resolveAddress's callback carries data.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.Address;
import com.prisavel.app.wanhua.entity.AddressApi;

public interface AddressInfoContract {

    abstract class Presenter extends BasePresenter<AddressInfoContract.View> {

        public Presenter(View view) {
            super(view);
            // Called without a null check, so the view passed in must not be null.
            view.setPresenter(this);
        }

        /**
         * 智能分析
         *
         * @param text 地址文本
         */
        public abstract void resolveAddress(String text);

        /**
         * 填写地址信息
         *
         * @param orderId   订单ID
         * @param fromAddress 发货地址
         * @param toAddress   收货地址
         */
        public abstract void fillAddressInfo(Long orderId, Address fromAddress, Address toAddress);
    }

    interface View extends BaseView<Presenter> {

        /**
         * 智能分析成功
         *
         * @param response 响应
         */
        void onResolveAddressSuccess(AddressApi response);

        /**
         * 填写地址信息成功
         */
        void onFillAddressInfoSuccess();
    }

}
