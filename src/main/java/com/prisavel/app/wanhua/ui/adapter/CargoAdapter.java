/*
 * Lists cargo rows, optionally followed by one "add" tile, with the total number of rows capped.
 * Positions below the data count are data rows with a delete icon. A position at or past that
 * count gets the add layout and is never bound to data. Delete taps report the row's current
 * adapter position to an optional listener.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavel.app.wanhua.Const;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Cargo;

import java.util.Locale;

public class CargoAdapter extends BaseRvAdapter<Cargo, CargoAdapter.ViewHolder> {
    /**
     * View types split rows at the data count: data rows first, then the add tile.
     */
    private static final int VIEW_TYPE_DATA = 1;
    private static final int VIEW_TYPE_ADD = 2;

    private OnSubViewClickListener onSubViewClickListener;
    private boolean showAdd;
    /**
     * The cap covers the add tile as well as data rows.
     */
    private int maxItemCount = 9;

    public OnSubViewClickListener getOnSubViewClickListener() {
        return onSubViewClickListener;
    }

    public void setOnSubViewClickListener(OnSubViewClickListener onSubViewClickListener) {
        this.onSubViewClickListener = onSubViewClickListener;
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    public boolean isShowAdd() {
        return showAdd;
    }

    public void setShowAdd(boolean showAdd) {
        // Only the stored flag changes. The caller has to trigger a refresh for the list to
        // update.
        this.showAdd = showAdd;
    }

    @Override
    public int getItemCount() {
        // With 3 items and showAdd, the count is min(4, 9) = 4. With 9 items it is min(10, 9) = 9,
        // so the add tile drops off. With 12 items only the first 9 are shown.
        return Math.min(showAdd ? super.getItemCount() + 1 : super.getItemCount(), maxItemCount);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 with 3 items gives VIEW_TYPE_ADD.
        return position < getDataCount() ? VIEW_TYPE_DATA : VIEW_TYPE_ADD;
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            final DataViewHolder dataViewHolder = new DataViewHolder(parent);
            dataViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, and nothing is sent if the row
                    // is no longer attached to a position.
                    if (onSubViewClickListener != null && dataViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onSubViewClickListener.onDeleteClick(dataViewHolder.getAdapterPosition());
                    }
                }
            });
            return dataViewHolder;
        } else {
            return new AddViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The add tile has no backing Cargo, so binding is skipped for it.
        if (position < getDataCount()) {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Shared base so one adapter can hold both data rows and the add tile.
     */
    public static abstract class ViewHolder extends BaseViewHolder<Cargo> {
        protected ViewHolder(@NonNull ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }
    }

    public static class DataViewHolder extends ViewHolder {
        @BindView(R.id.tv_cargo_name)
        TextView tvCargoName;
        @BindView(R.id.iv_msds_report)
        ImageView ivMsdsReport;
        @BindView(R.id.tv_cargo_type)
        TextView tvCargoType;
        @BindView(R.id.tv_cargo_weight)
        TextView tvCargoWeight;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        DataViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_cargo);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Weight goes through intValue before the division, so 1500.7 becomes 1500 and is passed
         * as 1.5 to Const.DF_WEIGHT.
         */
        @Override
        protected void setData(Cargo cargo) {
            tvCargoName.setText(cargo.getName());
            // The report icon shows only when the msds text is non-empty. Null counts as empty.
            ivMsdsReport.setVisibility(TextUtils.isEmpty(cargo.getMsds())
                    ? View.GONE : View.VISIBLE);

            tvCargoType.setText(cargo.getType().getTypeText());

            // Weight is stored in kilograms and shown in tonnes
            tvCargoWeight.setText(String.format(Locale.CHINA, "%s吨",
                    Const.DF_WEIGHT.format(cargo.getWeight().intValue() / 1000d)));
        }
    }

    /**
     * Static tile with no views to fill, so it has no binding and no setData.
     */
    public static class AddViewHolder extends ViewHolder {
        AddViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_add_cargo);
        }
    }

    /**
     * Gets the adapter position of the row whose delete icon was tapped.
     */
    public interface OnSubViewClickListener {
        void onDeleteClick(int position);
    }
}
