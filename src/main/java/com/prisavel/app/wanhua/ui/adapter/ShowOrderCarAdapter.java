/*
 * Shows the cars of an order in a RecyclerView via BaseRvAdapter: each row gives the plate number
 * and up to two drivers' names and phones, with a call icon per driver that opens a dial intent.
 * setData stores the OrderCar so the click handler, wired through ButterKnife, can read the phone
 * numbers later.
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
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Member;
import com.prisavel.app.wanhua.entity.OrderCar;
import com.prisavel.app.wanhua.util.IntentUtils;

/**
 * 展示订单里的车牌
 */
public class ShowOrderCarAdapter extends BaseRvAdapter<OrderCar, ShowOrderCarAdapter.ViewHolder> {

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }


    public static class ViewHolder extends BaseViewHolder<OrderCar> {

        @BindView(R.id.tv_plate_number)
        TextView tvPlateNumber;
        @BindView(R.id.tv_name_1)
        TextView tvName1;
        @BindView(R.id.tv_phone_1)
        TextView tvPhone1;
        @BindView(R.id.iv_call_1)
        ImageView ivCall1;
        @BindView(R.id.tv_name_2)
        TextView tvName2;
        @BindView(R.id.tv_phone_2)
        TextView tvPhone2;
        @BindView(R.id.iv_call_2)
        ImageView ivCall2;

        /**
         * Last bound OrderCar; onViewClicked reads contacts from it, so it is replaced on every
         * setData and a recycled row dials the driver it now shows.
         */
        private OrderCar orderCar;

        protected ViewHolder(@NonNull ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_show_order_car);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void setData(OrderCar data) {
            orderCar = data;
            // getCar() must be non-null, or binding throws.
            tvPlateNumber.setText(orderCar.getCar().getNo());

            // 司机1
            Member contacts1 = data.getContacts1();
            // A missing contact sets null text, which clears whatever a recycled row showed
            // before.
            tvName1.setText(contacts1 == null ? null : contacts1.getName());
            tvPhone1.setText(contacts1 == null ? null : contacts1.getContact());
            // The icon is hidden when there is no contact or the phone is empty, e.g. a contact
            // whose phone is "" gets no call icon.
            ivCall1.setVisibility(contacts1 == null || TextUtils.isEmpty(contacts1.getContact()) ? View.GONE : View.VISIBLE);

            // 司机2
            Member contacts2 = data.getContacts2();
            tvName2.setText(contacts2 == null ? null : contacts2.getName());
            tvPhone2.setText(contacts2 == null ? null : contacts2.getContact());
            ivCall2.setVisibility(contacts2 == null || TextUtils.isEmpty(contacts2.getContact()) ? View.GONE : View.VISIBLE);
        }

        /**
         * The clicked view's id picks the driver; with no bound car or no such contact nothing
         * happens, otherwise IntentUtils builds the dial intent from that contact's phone and the
         * view's context starts it.
         */
        @OnClick({R.id.iv_call_1, R.id.iv_call_2})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_call_1:
                    if (orderCar != null && orderCar.getContacts1() != null) {
                        view.getContext().startActivity(IntentUtils.getDialIntentByPhone(orderCar.getContacts1().getContact()));
                    }
                    break;
                case R.id.iv_call_2:
                    if (orderCar != null && orderCar.getContacts2() != null) {
                        view.getContext().startActivity(IntentUtils.getDialIntentByPhone(orderCar.getContacts2().getContact()));
                    }
                    break;
            }
        }
    }
}
