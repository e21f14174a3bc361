/*
 * Each row shows the last message of one type. The unread badge comes from a MessagePresenter
 * built with a null view. That single presenter is shared by every holder and queried again on
 * every bind.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.contract.MessageContract;
import com.prisavel.app.wanhua.entity.Message;
import com.prisavel.app.wanhua.presenter.MessagePresenter;
import com.prisavel.app.wanhua.util.TimeUtils;

/**
 * One row per message type, holding that type's last message: type name, time, title and the
 * type's unread count, counted through a presenter without a view as MainActivity does.
 */
public class MessageTypeAdapter extends BaseRvAdapter<Message, MessageTypeAdapter.ViewHolder> {

    /**
     * One presenter instance for the whole adapter, passed into each holder instead of being
     * created per row.
     */
    private MessageContract.Presenter messagePresenter = new MessagePresenter(null);

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent, messagePresenter);
    }

    static class ViewHolder extends BaseViewHolder<Message> {
        TextView tvMessageType;
        TextView tvMessageTime;
        TextView tvMessageTitle;
        TextView tvUnreadCount;
        MessageContract.Presenter messagePresenter;

        ViewHolder(@NonNull ViewGroup parent, MessageContract.Presenter messagePresenter) {
            super(parent, R.layout.item_message_type);
            tvMessageType = itemView.findViewById(R.id.tv_message_type);
            tvMessageTime = itemView.findViewById(R.id.tv_message_time);
            tvMessageTitle = itemView.findViewById(R.id.tv_message_title);
            tvUnreadCount = itemView.findViewById(R.id.tv_unread_count);
            this.messagePresenter = messagePresenter;
        }

        @Override
        protected void setData(Message data) {
            // A message without a type shows no type name. Its unread count is still queried, with
            // a null type.
            tvMessageType.setText(data.getType() == null ? null : data.getType().getDescription());
            tvMessageTime.setText(TimeUtils.format(data.getPublishTime(), TimeUtils.SDF_MdHHmm, null));
            tvMessageTitle.setText(data.getTitle());
            // Counted synchronously on every bind, so the badge reflects the state at the moment
            // the row is redrawn.
            long count = messagePresenter.countUnreadMessageByType(data.getType());
            tvUnreadCount.setText(String.valueOf(count));
            // A zero count hides the badge instead of showing 0.
            tvUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
