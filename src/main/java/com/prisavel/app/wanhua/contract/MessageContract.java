package com.prisavel.app.wanhua.contract;

import com.prisavel.app.wanhua.base.BasePresenter;
import com.prisavel.app.wanhua.base.BaseView;
import com.prisavel.app.wanhua.entity.Message;
import com.prisavel.app.wanhua.entity.enums.MessageType;

import java.util.List;

public interface MessageContract {

	/**
	 * The count and local lookup methods return their results directly instead of through the
	 * view. That makes them usable from a presenter built with a null view.
	 */
	abstract class Presenter extends BasePresenter<MessageContract.View> {

		public Presenter(View view) {
			super(view);
			// With a null view, registration is skipped instead of throwing.
			if (view != null) {
				view.setPresenter(this);
			}
		}

		/**
		 * 显示消息
		 */
		public abstract void listMyMessage();

		/**
		 * 已读消息
		 *
		 * @param messages 消息列表
		 */
		public abstract void readMessages(List<Message> messages);

		/**
		 * 统计未读消息
		 *
		 * @param type 消息类型
		 * @return long
		 */
		public abstract long countUnreadMessageByType(MessageType type);

		/**
		 * 获取本地最后一条消息
		 *
		 * @param messageType 消息类型
		 * @return Message
		 */
		public abstract Message getLocalLastMessageByType(MessageType messageType);

		/**
		 * 获取本地消息
		 *
		 * @param messageType 消息类型
		 * @return list
		 */
		public abstract List<Message> getLocalMessagesByType(MessageType messageType);
	}

	interface View extends BaseView<Presenter> {

		/**
		 * 显示消息成功
		 */
		void onListMyMessageSuccess();
	}

}
