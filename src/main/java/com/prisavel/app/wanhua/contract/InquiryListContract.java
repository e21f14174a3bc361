/*
 * Connects a view that lists the user's inquiries with a presenter that fetches them one page at a
 * time and returns each page wrapped in a ResponseBody through onListMyInquirySuccess. finished is
 * a boxed Boolean, so callers may pass null.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.Inquiry;

import java.util.List;

public interface InquiryListContract {

    abstract class Presenter extends BasePresenter<InquiryListContract.View> {

        public Presenter(View view) {
            super(view);
            // Runs after super(view); a null view throws NullPointerException.
            view.setPresenter(this);
        }

        /**
         * 显示我的询价单
         *
         * @param finished 是否结束
         * @param page     页号
         * @param pageSize 每页数量
         */
        public abstract void listMyInquiry(Boolean finished, int page, int pageSize);
    }

    interface View extends BaseView<Presenter> {

        /**
         * 显示我的询价单成功
         *
         * @param response 响应
         */
        void onListMyInquirySuccess(ResponseBody<List<Inquiry>> response);
    }

}
