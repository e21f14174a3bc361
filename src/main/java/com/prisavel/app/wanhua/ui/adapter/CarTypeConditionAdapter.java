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
        protected void setData(CarType data, boolean isChecked, boolean isActivated, boolean showHighlight) {
            itemView.setActivated(isActivated);
            // The chip shows as selected only when it is checked, activated and highlighting is on
            // together. A checked but inactive chip looks unselected.
            itemView.setSelected(isChecked && isActivated && showHighlight);

            ((TextView) itemView).setText(data.getName());
        }
    }
}
