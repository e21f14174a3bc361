/*
 * Renders cars in a checkable list, and each row shows the plate number, type name, length, load
 * capacity in tons and allowed cargo types. CheckableAdapter creates holders through
 * mOnCreateViewHolder. It passes the multiple, checkable and checked states into setData, which
 * binds the row.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.CheckableAdapter;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.enums.AllowType;

import java.util.List;
import java.util.Locale;

public class CarAdapter extends CheckableAdapter<Car, CarAdapter.ViewHolder> {

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * ButterKnife.bind in the constructor fills the fields, so they are set before setData first
     * runs.
     */
    public static class ViewHolder extends CheckableHolder<Car> {

        @BindView(R.id.iv_checked)
        ImageView ivChecked;
        @BindView(R.id.tv_plate_number)
        TextView tvPlateNumber;

        @BindView(R.id.tv_car_type)
        TextView tvCarType;

        @BindView(R.id.tv_car_size)
        TextView tvCarSize;
        @BindView(R.id.tv_weight_capacity)
        TextView tvWeightCapacity;

        @BindView(R.id.tv_allow_types)
        TextView tvAllowTypes;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_car);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(Car data, boolean multiple, boolean checkable, boolean checked) {
            // The check icon appears only in multiple mode and is selected only when the row is
            // both checked and checkable; in single mode it is removed with GONE.
            if (multiple) {
                ivChecked.setVisibility(View.VISIBLE);
                ivChecked.setSelected(checked && checkable);
            } else {
                ivChecked.setVisibility(View.GONE);
            }
            tvPlateNumber.setText(data.getNo());
            // A car without a type clears the text instead of leaving a recycled row's old value.
            tvCarType.setText(data.getType() == null ? null : data.getType().getName());
            tvCarSize.setText(data.getLength());
            // Adds the ton suffix, so a capacity of "10" shows as "10吨".
            tvWeightCapacity.setText(String.format(Locale.CHINA, "%s吨", data.getWeightCapacity()));
            List<AllowType> allowTypes = data.getAllowTypes();
            StringBuilder sb = new StringBuilder();
            // Joins the type texts with "/", so types with texts A and B show "A/B"; a null or
            // empty list sets empty text, which also clears a recycled row.
            if (allowTypes != null && allowTypes.size() > 0) {
                for (int i = 0, len = allowTypes.size(); i < len; i++) {
                    if (i != 0) {
                        sb.append("/");
                    }
                    sb.append(allowTypes.get(i).getTypeText());
                }
            }
            tvAllowTypes.setText(sb.toString());
        }
    }
}
