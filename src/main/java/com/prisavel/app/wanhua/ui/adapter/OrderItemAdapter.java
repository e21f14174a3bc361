/*
 * Fills rows inside a ViewGroup container, given to the constructor, with OrderItem cargo entries.
 * Each row shows the cargo name, the cargo type text, the weight in tonnes, and an MSDS icon only
 * when the item has an MSDS value. onCreateViewHolder builds one ViewHolder per row, and setData
 * writes a single item into it.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavel.app.wanhua.Const;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseViewGroupAdapter;
import com.prisavel.app.wanhua.entity.OrderItem;

import java.util.Locale;

public class OrderItemAdapter extends BaseViewGroupAdapter<OrderItem, OrderItemAdapter.ViewHolder> {

    public OrderItemAdapter(@NonNull ViewGroup container) {
        super(container);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public static class ViewHolder extends BaseViewHolder<OrderItem> {

        @BindView(R.id.tv_cargo_name)
        TextView tvCargoName;
        @BindView(R.id.iv_msds_report)
        ImageView ivMsdsReport;
        @BindView(R.id.tv_cargo_type)
        TextView tvCargoType;
        @BindView(R.id.tv_cargo_weight)
        TextView tvCargoWeight;

        ViewHolder(@NonNull ViewGroup parent) {
            // The base class inflates item_show_cargo into the parent; ButterKnife then fills the
            // fields that setData reads.
            super(parent, R.layout.item_show_cargo);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(OrderItem data) {
            tvCargoName.setText(data.getName());
            // A null or empty MSDS value hides the icon with GONE, so it takes no space in the
            // row.
            ivMsdsReport.setVisibility(TextUtils.isEmpty(data.getMsds()) ? View.GONE : View.VISIBLE);
            // getType() is dereferenced without a check, so every item passed in needs a type.
            tvCargoType.setText(data.getType().getTypeText());
            // The weight is truncated by intValue() and divided by 1000 for display in tonnes (吨).
            // For example, 12500 becomes 12.5 and 999.9 becomes 999, then 0.999, before
            // Const.DF_WEIGHT formats it.
            tvCargoWeight.setText(String.format(Locale.CHINA, "%s吨", Const.DF_WEIGHT.format(data.getWeight().intValue() / 1000d)));
        }
    }
}
