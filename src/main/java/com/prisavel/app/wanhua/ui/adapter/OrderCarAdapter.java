/*
 * Shows a list of OrderCar entries as cards, each with a numbered title, a car number and two
 * contact lines. Taps on those rows and on a delete label go to one optional listener.
 * mOnCreateViewHolder attaches the click handlers once per holder. Each handler reads the holder's
 * adapter position at tap time and looks the entry up in getDataList(), so it still finds the
 * right entry after items move. onBindViewHolder lets the base class fill the row, then shows the
 * delete label only while more than one entry exists.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Member;
import com.prisavel.app.wanhua.entity.OrderCar;

import java.util.Locale;

public class OrderCarAdapter extends BaseRvAdapter<OrderCar, OrderCarAdapter.ViewHolder> {

    /**
     * Optional, and null means taps are ignored. It is read when a tap happens, so setting it
     * after holders exist still takes effect.
     */
    private OnSubViewClickListener onSubViewClickListener;

    public void setOnSubViewClickListener(OnSubViewClickListener onSubViewClickListener) {
        this.onSubViewClickListener = onSubViewClickListener;
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = new ViewHolder(parent);
        viewHolder.llCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION covers taps that land while the item is being removed or before
                // layout settles. Indexing the list with it (-1) would throw.
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onSubViewClickListener.onCarClick(getDataList().get(viewHolder.getAdapterPosition()));
                }
            }
        });
        viewHolder.llCarrier1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onSubViewClickListener.onCarrier1Click(getDataList().get(viewHolder.getAdapterPosition()));
                }
            }
        });
        viewHolder.llCarrier2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onSubViewClickListener.onCarrier2Click(getDataList().get(viewHolder.getAdapterPosition()));
                }
            }
        });
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Unlike the other callbacks, this one receives only the index, not the
                    // OrderCar. The entry stays in the data list unless the receiver changes it.
                    onSubViewClickListener.onDeleteClick(viewHolder.getAdapterPosition());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A single entry hides the delete label, so the list can't be emptied through it. For
        // example, a count of 1 gives GONE and a count of 2 gives VISIBLE on each row bound.
        holder.tvDelete.setVisibility(getDataCount() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives taps on a row's sub-views. The first three methods get the tapped OrderCar, while
     * onDeleteClick gets its adapter position.
     */
    public interface OnSubViewClickListener {
        void onCarClick(OrderCar orderCar);
        void onCarrier1Click(OrderCar orderCar);
        void onCarrier2Click(OrderCar orderCar);
        void onDeleteClick(int position);
    }

    public static class ViewHolder extends BaseRvAdapter.BaseViewHolder<OrderCar> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        @BindView(R.id.tv_car)
        TextView tvCar;
        @BindView(R.id.ll_car)
        LinearLayout llCar;

        @BindView(R.id.tv_carrier_1)
        TextView tvCarrier1;
        @BindView(R.id.ll_carrier_1)
        LinearLayout llCarrier1;

        @BindView(R.id.tv_carrier_2)
        TextView tvCarrier2;
        @BindView(R.id.ll_carrier_2)
        LinearLayout llCarrier2;

        protected ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_order_car);
            // Inflation into the parent happens in the base constructor first; the @BindView
            // fields stay null until this bind returns. The click handlers in mOnCreateViewHolder
            // depend on them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void setData(OrderCar data) {
            // Numbers the cars from one by adapter position: position 0 shows "车辆 1" and position
            // 2 shows "车辆 3".
            tvTitle.setText(String.format(Locale.CHINA, "车辆 %d", getAdapterPosition() + 1));

            // A missing car sets null text, which clears any number left from an earlier bind of
            // this reused holder.
            tvCar.setText(data.getCar() == null ? null : data.getCar().getNo());

            Member contacts1 = data.getContacts1();
            // A contact is shown as name(contact); for example, name N and contact C give "N(C)".
            // A null member clears the line.
            tvCarrier1.setText(contacts1 == null ? null :  String.format(Locale.CHINA, "%s(%s)", contacts1.getName(), contacts1.getContact()));

            Member contacts2 = data.getContacts2();
            tvCarrier2.setText(contacts2 == null ? null :  String.format(Locale.CHINA, "%s(%s)", contacts2.getName(), contacts2.getContact()));
        }
    }
}
