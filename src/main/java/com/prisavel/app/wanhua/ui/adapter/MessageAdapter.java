/*
 * Lists messages and routes taps on the content block to OnSubViewClickListener. The click
 * listener is attached once per holder when the holder is created. It resolves the message from
 * the holder's current adapter position at the moment of the tap.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Message;
import com.prisavel.app.wanhua.util.TimeUtils;

/**
 * Messages of one type: publish time, title and content. A tap on the content is passed to
 * OnSubViewClickListener with the message.
 */
public class MessageAdapter extends BaseRvAdapter<Message, MessageAdapter.ViewHolder> {

    private OnSubViewClickListener onSubViewClickListener;

    public void setOnSubViewClickListener(OnSubViewClickListener onSubViewClickListener) {
        this.onSubViewClickListener = onSubViewClickListener;
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = new ViewHolder(parent);
        // The position is read when the tap happens, not captured at binding time. A row that has
        // moved since it was bound therefore still reports its own current message.
        viewHolder.llMessageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped when no listener is set or the holder has NO_POSITION, which
                // happens while the item is being removed.
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onSubViewClickListener.onContentClicked(getDataList().get(viewHolder.getAdapterPosition()));
                }
            }
        });
        return viewHolder;
    }

    static class ViewHolder extends BaseViewHolder<Message> {
        TextView tvMessageTime;
        View llMessageContent;
        TextView tvMessageTitle;
        TextView tvMessageContent;
        TextView tvMessageDetail;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_message);
            tvMessageTime = itemView.findViewById(R.id.tv_message_time);
            llMessageContent = itemView.findViewById(R.id.ll_message_content);
            tvMessageTitle = itemView.findViewById(R.id.tv_message_title);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
            tvMessageDetail = itemView.findViewById(R.id.tv_message_detail);
        }

        @Override
        protected void setData(Message data) {
            // The publish time is passed to TimeUtils.format with the SDF_MdHHmm pattern and null
            // as the last argument.
            tvMessageTime.setText(TimeUtils.format(data.getPublishTime(), TimeUtils.SDF_MdHHmm, null));
            tvMessageTitle.setText(data.getTitle());
            tvMessageContent.setText(data.getContent());
            // Only a message with a scene leads somewhere when tapped.
            tvMessageDetail.setVisibility(data.getScene() == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Implemented by the screen that hosts the list. Without it, taps on the content do nothing.
     */
    public interface OnSubViewClickListener {
        void onContentClicked(Message message);
    }
}
