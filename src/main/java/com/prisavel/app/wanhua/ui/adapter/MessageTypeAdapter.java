package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Message;
import com.prisavel.app.wanhua.util.TimeUtils;

/**
 * One row per message type, holding that type's last message: type name, time, title and an
 * unread dot while the last message is unread.
 */
public class MessageTypeAdapter extends BaseRvAdapter<Message, MessageTypeAdapter.ViewHolder> {

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    static class ViewHolder extends BaseViewHolder<Message> {
        TextView tvMessageType;
        TextView tvMessageTime;
        TextView tvMessageTitle;
        View vUnread;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_message_type);
            tvMessageType = itemView.findViewById(R.id.tv_message_type);
            tvMessageTime = itemView.findViewById(R.id.tv_message_time);
            tvMessageTitle = itemView.findViewById(R.id.tv_message_title);
            vUnread = itemView.findViewById(R.id.v_unread);
        }

        @Override
        protected void setData(Message data) {
            tvMessageType.setText(data.getType() == null ? null : data.getType().getDescription());
            tvMessageTime.setText(TimeUtils.format(data.getPublishTime(), TimeUtils.SDF_MdHHmm, null));
            tvMessageTitle.setText(data.getTitle());
            // A null read flag counts as unread.
            vUnread.setVisibility(Boolean.TRUE.equals(data.getRead()) ? View.GONE : View.VISIBLE);
        }
    }
}
