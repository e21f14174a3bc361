/*
 * Plain one-column list over BaseRvAdapter. Each row shows only the CarType's name, and the
 * adapter keeps no state of its own.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.CarType;

/**
 * Lists car types by name, one row each.
 */
public class CarTypeAdapter extends BaseRvAdapter<CarType, CarTypeAdapter.ViewHolder> {

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    static class ViewHolder extends BaseViewHolder<CarType> {
        TextView tvCarTypeName;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_car_type);
            tvCarTypeName = itemView.findViewById(R.id.tv_car_type_name);
        }

        @Override
        protected void setData(CarType data) {
            // A type with a null name shows an empty row instead of failing.
            tvCarTypeName.setText(data.getName());
        }
    }
}
