package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.CheckableAdapter;
import com.prisavel.app.wanhua.entity.CarType;

/**
 * One selectable condition chip for each car type.
 */
public class CarTypeConditionAdapter extends CheckableAdapter<CarType, CarTypeConditionAdapter.ViewHolder> {

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * The root view of item_condition is cast to TextView, so that layout's root must stay a
     * TextView.
     */
    class ViewHolder extends CheckableAdapter.CheckableHolder<CarType> {
        protected ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_condition);
        }

        @Override
        protected void setData(CarType data, boolean multiple, boolean checkable, boolean checked) {
            itemView.setActivated(checkable);
            // The chip shows as selected only in multiple mode when it is checkable and checked
            // together. A checked but not checkable chip looks unselected.
            itemView.setSelected(multiple && checkable && checked);

            ((TextView) itemView).setText(data.getName());
        }
    }
}
