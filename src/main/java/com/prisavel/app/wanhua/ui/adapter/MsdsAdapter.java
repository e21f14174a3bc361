/*
 * Binds each Cargo to a row showing its name and its type's display text. The adapter holds no
 * state and adds no click handling of its own.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Cargo;

/**
 * Lists the cargos that carry an MSDS report, by name and type; a tap opens the report.
 */
public class MsdsAdapter extends BaseRvAdapter<Cargo, MsdsAdapter.ViewHolder> {

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    static class ViewHolder extends BaseViewHolder<Cargo> {
        TextView tvCargoName;
        TextView tvCargoType;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_msds);
            tvCargoName = itemView.findViewById(R.id.tv_cargo_name);
            tvCargoType = itemView.findViewById(R.id.tv_cargo_type);
        }

        @Override
        protected void setData(Cargo data) {
            tvCargoName.setText(data.getName());
            // A cargo without a type shows an empty type line instead of failing.
            tvCargoType.setText(data.getType() == null ? null : data.getType().getTypeText());
        }
    }
}
