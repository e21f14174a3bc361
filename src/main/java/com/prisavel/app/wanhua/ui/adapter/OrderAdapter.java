/*
 * Shows the order list in one of two roles fixed at construction. In the shipper role a row shows
 * the order's company logo and name and may offer filling in the receiver address. In the other
 * role it shows the member's avatar and name and may offer distributing cars, loading and
 * unloading. The adapter builds each holder with the role and attaches the four action listeners
 * once; each listener looks up the order by the row's current position and passes it to the
 * sub-view listener if one is set. setData fills the route, cargo names, plate numbers and dates,
 * then picks which actions and action bars show from the order's status, receiver address and
 * cars.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Company;
import com.prisavel.app.wanhua.entity.Member;
import com.prisavel.app.wanhua.entity.Order;
import com.prisavel.app.wanhua.entity.OrderCar;
import com.prisavel.app.wanhua.entity.OrderItem;
import com.prisavel.app.wanhua.entity.enums.OrderStatus;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.JsonUtils;
import com.prisavel.app.wanhua.util.TimeUtils;

import java.util.List;

public class OrderAdapter extends BaseRvAdapter<Order, OrderAdapter.ViewHolder> {

    /**
     * Optional and read at click time, so it can be set or replaced after rows already exist;
     * while none is set, action clicks are ignored.
     */
    private OnSubViewClickListener onSubViewClickListener;
    public void setOnSubViewClickListener(OnSubViewClickListener onSubViewClickListener) {
        this.onSubViewClickListener = onSubViewClickListener;
    }

    public interface OnSubViewClickListener {
        void onFillAddressInfoClick(Order order);
        void onDistributeCarClick(Order order);
        void onLoadCargoClick(Order order);
        void onUnloadCargoClick(Order order);
    }

    /**
     * Chosen once at construction and handed to every holder, so changing roles needs a new
     * adapter.
     */
    private boolean shipper;

    public OrderAdapter(boolean shipper) {
        this.shipper = shipper;
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = new ViewHolder(parent, shipper);
        // Listeners are attached once per holder here rather than in setData, so rebinding never
        // stacks them; each one resolves its order from the holder's position at click time.
        viewHolder.tvFillAddressInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION (-1) is returned when the row's item has been removed or the data
                // set is being refreshed, and the guard keeps get from being called with it.
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) onSubViewClickListener.onFillAddressInfoClick(getDataList().get(viewHolder.getAdapterPosition()));
            }
        });
        viewHolder.tvDistributeCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) onSubViewClickListener.onDistributeCarClick(getDataList().get(viewHolder.getAdapterPosition()));
            }
        });
        viewHolder.tvLoadCargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) onSubViewClickListener.onLoadCargoClick(getDataList().get(viewHolder.getAdapterPosition()));
            }
        });
        viewHolder.tvUnloadCargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) onSubViewClickListener.onUnloadCargoClick(getDataList().get(viewHolder.getAdapterPosition()));
            }
        });
        return viewHolder;
    }

    public static class ViewHolder extends BaseRvAdapter.BaseViewHolder<Order> {
        @BindView(R.id.iv_company_logo)
        ImageView ivCompanyLogo;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_departure)
        TextView tvDeparture;
        @BindView(R.id.tv_destination)
        TextView tvDestination;
        @BindView(R.id.tv_cargo_name)
        TextView tvCargoName;
        @BindView(R.id.tv_plate_number)
        TextView tvPlateNumber;
        @BindView(R.id.tv_departure_date)
        TextView tvDepartureDate;
        @BindView(R.id.tv_destination_date)
        TextView tvDestinationDate;
        @BindView(R.id.tv_fill_address_info)
        TextView tvFillAddressInfo;
        @BindView(R.id.ll_function_shipper)
        LinearLayout llFunctionShipper;
        @BindView(R.id.tv_distribute_car)
        TextView tvDistributeCar;
        @BindView(R.id.tv_load_cargo)
        TextView tvLoadCargo;
        @BindView(R.id.tv_unload_cargo)
        TextView tvUnloadCargo;
        @BindView(R.id.ll_function_carrier)
        LinearLayout llFunctionCarrier;
        private boolean shipper;
        /**
         * Built once per holder and reused for every image load; the default portrait shows while
         * loading and when loading fails.
         */
        private RequestOptions requestOptions;

        protected ViewHolder(@NonNull ViewGroup viewGroup, boolean shipper) {
            super(viewGroup, R.layout.item_order);
            ButterKnife.bind(this, itemView);
            this.shipper = shipper;
            requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_user_portrait_default)
                    .error(R.drawable.ic_user_portrait_default);
        }

        @Override
        protected void setData(Order data) {
            // getStatus() is dereferenced and its description shown as it is, so every order must
            // have a status.
            tvStatus.setText(data.getStatus().getDescription());
            tvDeparture.setText(AddressUtils.getCityNameById(data.getDeparture()));
            tvDestination.setText(AddressUtils.getCityNameById(data.getDestination()));
            List<OrderItem> items = data.getItems();
            // Cargo names are joined with the enumeration comma, e.g. items A, B, C give A、B、C;
            // with no items the label is hidden.
            if (items != null && items.size() > 0) {
                tvCargoName.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < items.size(); i++) {
                    if (i != 0) builder.append("、");
                    builder.append(items.get(i).getName());
                }
                tvCargoName.setText(builder.toString());
            } else {
                tvCargoName.setVisibility(View.GONE);
            }
            List<OrderCar> cars = data.getCars();
            if (cars != null && cars.size() > 0) {
                tvPlateNumber.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < cars.size(); i++) {
                    if (i != 0) builder.append("、");
                    // getCar() is dereferenced for each entry, so every order car needs its car
                    // set.
                    builder.append(cars.get(i).getCar().getNo());
                }
                tvPlateNumber.setText(builder.toString());
            } else {
                tvPlateNumber.setVisibility(View.GONE);
            }
            tvDepartureDate.setText(TimeUtils.format(data.getDate(), TimeUtils.SDF_MdHHmm, "——"));
            tvDestinationDate.setText(TimeUtils.format(data.getArrivalTime(), TimeUtils.SDF_MdHHmm, "——"));
            // Each branch hides the other role's action bar and sets the visibility of its own
            // views, since a recycled holder still carries the last order's state.
            if (shipper) {
                llFunctionCarrier.setVisibility(View.GONE);

                Company company = data.getCompany();
                // Using the application context ties the request to the application's lifecycle,
                // not the row's screen; with no company the model is null and the default portrait
                // from the options is shown.
                Glide.with(App.getInstance())
                        .load(company == null ? null : JsonUtils.getFirstUrlFromFileInfoList(company.getLogo()))
                        .apply(requestOptions)
                        .into(ivCompanyLogo);
                tvCompanyName.setText(company == null ? null : company.getName());

                boolean visible = false;

                // Fill-address is offered only for orders that are neither complete nor canceled
                // and whose receiver address is missing or empty.
                if (data.getStatus() != OrderStatus.COMPLETE && data.getStatus() != OrderStatus.CANCELED) {
                    if (data.getReceiverAddress() == null || TextUtils.isEmpty(data.getReceiverAddress().getAddress())) {
                        tvFillAddressInfo.setVisibility(View.VISIBLE);
                        visible = true;
                    } else {
                        tvFillAddressInfo.setVisibility(View.GONE);
                    }
                } else {
                    tvFillAddressInfo.setVisibility(View.GONE);
                }

                // The bar shows only if its single action does, e.g. a canceled order hides the
                // whole bar.
                llFunctionShipper.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else {
                llFunctionShipper.setVisibility(View.GONE);

                Member member = data.getMember();
                Glide.with(App.getInstance())
                        .load(member == null ? null : JsonUtils.getFirstUrlFromFileInfoList(member.getAvatar()))
                        .apply(requestOptions)
                        .into(ivCompanyLogo);
                tvCompanyName.setText(member == null ? null : member.getName());

                boolean visible = false;

                // Distribute-car is offered for open orders that have no cars yet.
                if (data.getStatus() != OrderStatus.COMPLETE && data.getStatus() != OrderStatus.CANCELED) {
                    if (cars == null || cars.size() == 0) {
                        tvDistributeCar.setVisibility(View.VISIBLE);
                        visible = true;
                    } else {
                        tvDistributeCar.setVisibility(View.GONE);
                    }
                } else {
                    tvDistributeCar.setVisibility(View.GONE);
                }

                // Load is offered for every open order, so the carrier bar is visible for any
                // order that is neither complete nor canceled.
                if (data.getStatus() != OrderStatus.COMPLETE && data.getStatus() != OrderStatus.CANCELED) {
                    tvLoadCargo.setVisibility(View.VISIBLE);
                    visible = true;
                } else {
                    tvLoadCargo.setVisibility(View.GONE);
                }

                // Unload appears only while the order is transporting; since TRANSPORTING is
                // neither terminal status, load shows alongside it.
                if (data.getStatus() == OrderStatus.TRANSPORTING) {
                    tvUnloadCargo.setVisibility(View.VISIBLE);
                    visible = true;
                } else {
                    tvUnloadCargo.setVisibility(View.GONE);
                }
                // Example: a transporting order with one car shows load and unload but not
                // distribute-car, so the bar is visible; a complete order shows none of them and
                // the bar is gone.
                llFunctionCarrier.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
