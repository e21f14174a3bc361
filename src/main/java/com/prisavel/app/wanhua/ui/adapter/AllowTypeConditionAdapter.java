/*
 * Lists allow-type values as condition items in a checkable list, and one value can never be
 * checked. The base CheckableAdapter passes the multiple, checkable and checked states into each
 * holder, which turns them into view states and shows the type name.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.CheckableAdapter;
import com.prisavel.app.wanhua.entity.enums.AllowType;

public class AllowTypeConditionAdapter extends CheckableAdapter<AllowType, AllowTypeConditionAdapter.ViewHolder> {

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Only RADIOACTIVE_SUBSTANCE is refused; every other type can be checked.
     */
    @Override
    public boolean isItemCheckable(int position) {
        return getDataList().get(position) != AllowType.RADIOACTIVE_SUBSTANCE;
    }

    /**
     * Casts itemView to TextView, so the root of item_condition must be a TextView.
     */
    class ViewHolder extends CheckableAdapter.CheckableHolder<AllowType> {
        protected ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_condition);
        }

        @Override
        protected void setData(AllowType data, boolean multiple, boolean checkable, boolean checked) {
            // Activated follows checkable alone. Selected is set only in multiple mode for a
            // checked item, so the two states can be styled apart.
            itemView.setActivated(checkable);
            itemView.setSelected(multiple && checked && checkable);
            ((TextView) itemView).setText(data.getTypeName());
        }
    }
}
