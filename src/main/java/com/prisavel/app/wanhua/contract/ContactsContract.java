/*
 * Pairs a contacts view with a presenter whose getContacts takes no arguments and hands the
 * resulting List of ContactsItem to onGetContactsSuccess.
 */
package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.ContactsItem;

import java.util.List;

public interface ContactsContract {

	abstract class Presenter extends BasePresenter<ContactsContract.View> {

		public Presenter(View view) {
			super(view);
			// Requires a non-null view.
			view.setPresenter(this);
		}

		/**
		 * 获取联系人
		 */
		public abstract void getContacts();
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 获取联系人成功
		 *
		 * @param response 响应
		 */
		void onGetContactsSuccess(List<ContactsItem> response);
	}

}
