/*
 * Binds AllowType values to checkable rows on top of CheckableAdapter. The base class hands each
 * holder the flags checking, checkable and checked. This adapter only decides which positions are
 * checkable and how each combination of flags is drawn.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.CheckableAdapter;
import com.prisavel.app.wanhua.entity.enums.AllowType;

/**
 * Lists allow types, one row each. The check icon shows only while checking; radioactive
 * substances are listed but not checkable.
 */
public class AllowTypeAdapter extends CheckableAdapter<AllowType, AllowTypeAdapter.ViewHolder> {

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public boolean isItemCheckable(int position) {
        // Checkability depends only on the item at the position, so position must be a valid index
        // into getDataList().
        return getDataList().get(position) != AllowType.RADIOACTIVE_SUBSTANCE;
    }

    static class ViewHolder extends CheckableAdapter.CheckableHolder<AllowType> {
        TextView tvAllowType;
        ImageView ivChecked;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_allow_type);
            tvAllowType = itemView.findViewById(R.id.tv_allow_type);
            ivChecked = itemView.findViewById(R.id.iv_checked);
        }

        @Override
        protected void setData(AllowType data, boolean checking, boolean checkable, boolean checked) {
            tvAllowType.setText(data.getDescription());
            // A type that cannot be checked is dimmed.
            tvAllowType.setAlpha(checkable ? 1f : 0.4f);
            // The icon's visibility follows only the checking mode and does not depend on whether
            // this item is checked.
            ivChecked.setVisibility(checking ? View.VISIBLE : View.GONE);
            // A checked flag on an uncheckable item is never drawn. Checked true with checkable
            // false still leaves the icon unselected.
            ivChecked.setSelected(checked && checkable);
        }
    }
}
