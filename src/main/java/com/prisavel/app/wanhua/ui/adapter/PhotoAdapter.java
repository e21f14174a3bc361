/*
 * Photo grid that can also collect new photos. getItemCount may add one position after the photos
 * for the add cell, and the holder draws a null FileInfo as that cell. Delete taps are reported by
 * adapter position, which is also the photo's index in the data list.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.FileInfo;

/**
 * Photo grid. With showAdd an add cell follows the photos until there are MAX_ITEM_COUNT of them;
 * with showDelete each photo has a delete button reported through OnSubViewClickListener.
 */
public class PhotoAdapter extends BaseRvAdapter<FileInfo, PhotoAdapter.ViewHolder> {

    /**
     * At most nine photos. When the count reaches this, the add cell disappears. It is exposed
     * through getMaxItemCount so callers can cap how many photos they add.
     */
    private static final int MAX_ITEM_COUNT = 9;

    private boolean showAdd;
    private boolean showDelete;

    private OnSubViewClickListener onSubViewClickListener;

    /**
     * These flags are read while counting and binding, and nothing here notifies the adapter. Set
     * them before the data, or refresh the list after changing them.
     */
    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setOnSubViewClickListener(OnSubViewClickListener onSubViewClickListener) {
        this.onSubViewClickListener = onSubViewClickListener;
    }

    public int getMaxItemCount() {
        return MAX_ITEM_COUNT;
    }

    @Override
    public int getItemCount() {
        // The add cell is the last position, after every photo.
        int dataCount = getDataCount();
        // For example, with showAdd and 3 photos there are 4 items and the add cell is at position
        // 3. With 9 photos there are 9 items and no add cell. With showAdd off, the count is the
        // photo count.
        return showAdd && dataCount < MAX_ITEM_COUNT ? dataCount + 1 : dataCount;
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = new ViewHolder(parent);
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position equals the photo's index in the data list, because the add
                // cell always comes after every photo.
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onSubViewClickListener.onDeleteClick(viewHolder.getAdapterPosition());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions past the photos bind null, which draws the add cell.
        super.onBindViewHolder(holder, position);
        // The add cell never gets a delete button, because its position equals getDataCount().
        holder.tvDelete.setVisibility(showDelete && position < getDataCount() ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends BaseViewHolder<FileInfo> {
        ImageView ivPhoto;
        TextView tvAdd;
        TextView tvDelete;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_photo);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            tvAdd = itemView.findViewById(R.id.tv_add);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }

        @Override
        protected void setData(FileInfo data) {
            if (data == null) {
                // Cancels any image a recycled holder was still loading, so it cannot appear on
                // the add cell.
                Glide.with(App.getInstance()).clear(ivPhoto);
                ivPhoto.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
            } else {
                ivPhoto.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
                Glide.with(App.getInstance()).load(data.getFileUrl()).into(ivPhoto);
            }
        }
    }

    /**
     * Implemented by the screen that owns the photo list. That screen removes the photo at the
     * position and refreshes the adapter.
     */
    public interface OnSubViewClickListener {
        void onDeleteClick(int position);
    }
}
