/*
 * Lists past departure-destination pairs as text rows, always followed by one extra "clear
 * history" row. Both kinds of row share one layout and holder. Binding either fills in the
 * record's city names or sets the fixed clear label, depending on the holder's view type.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.DeliveryRecord;
import com.prisavel.app.wanhua.util.AddressUtils;

import java.util.Locale;

public class HistoryAdapter extends BaseRvAdapter<DeliveryRecord, HistoryAdapter.ViewHolder> {
    private static final int VIEW_TYPE_DATA = 1;
    private static final int VIEW_TYPE_CLEAR = 2;

    @Override
    public int getItemCount() {
        // Always one row more than the data. An empty history still shows the clear row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 records, positions 0–1 are data and position 2 is the clear row.
        return position < getDataCount() ? VIEW_TYPE_DATA : VIEW_TYPE_CLEAR;
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types use the same layout, so viewType is not checked here.
        return new HistoryAdapter.ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's own view type decides the branch. A holder recycled from a data row gets
        // its text replaced by the clear label.
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            super.onBindViewHolder(holder, position);
        } else {
            holder.setClear();
        }
    }

    public static class ViewHolder extends BaseViewHolder<DeliveryRecord> {
        @BindView(R.id.tv_history)
        TextView tvHistory;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_history);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void setData(DeliveryRecord deliveryRecord) {
            // Cities are shown as departure-destination, with each id turned into a name through
            // AddressUtils.
            tvHistory.setText(String.format(Locale.CHINA, "%s-%s",
                    AddressUtils.getCityNameById(deliveryRecord.getDeparture()),
                    AddressUtils.getCityNameById(deliveryRecord.getDestination())));
        }

        /**
         * Only sets the label. Clicks on this row are not handled in this class.
         */
        void setClear() {
            tvHistory.setText("清除历史");
        }
    }
}
