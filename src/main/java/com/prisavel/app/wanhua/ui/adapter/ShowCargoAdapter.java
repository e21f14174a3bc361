/*
 * Lays out cargo rows in a ViewGroup through BaseViewGroupAdapter; each holder inflates
 * item_show_cargo, has its views bound by ButterKnife, and shows a cargo's name, type text, weight
 * in tonnes and an MSDS icon.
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
import com.prisavel.app.wanhua.entity.Cargo;

import java.util.Locale;

public class ShowCargoAdapter extends BaseViewGroupAdapter<Cargo, ShowCargoAdapter.ViewHolder> {

    public ShowCargoAdapter(@NonNull ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public static class ViewHolder extends BaseViewHolder<Cargo> {

        @BindView(R.id.tv_cargo_name)
        TextView tvCargoName;
        @BindView(R.id.iv_msds_report)
        ImageView ivMsdsReport;
        @BindView(R.id.tv_cargo_type)
        TextView tvCargoType;
        @BindView(R.id.tv_cargo_weight)
        TextView tvCargoWeight;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_show_cargo);
            // Binding must come after super, which supplies itemView; the fields stay null until
            // then.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(Cargo data) {
            tvCargoName.setText(data.getName());
            // The MSDS icon appears only when the cargo's msds string is neither null nor empty.
            ivMsdsReport.setVisibility(TextUtils.isEmpty(data.getMsds()) ? View.GONE : View.VISIBLE);
            tvCargoType.setText(data.getType().getTypeText());
            // Weight is truncated to an int and divided by 1000, e.g. 12345 becomes 12.345 before
            // DF_WEIGHT formats it and 吨 is appended; a null type or weight throws.
            tvCargoWeight.setText(String.format(Locale.CHINA, "%s吨", Const.DF_WEIGHT.format(data.getWeight().intValue() / 1000d)));
        }

    }

}
