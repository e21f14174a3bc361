/*
 * Lists Route entries. Each row shows the departure city, the first destination city, a marker for
 * special routes, and the route's cars in a FlexboxLayout. A RouteCarAdapter owned by the holder
 * fills that layout and is refreshed on every bind.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.util.AddressUtils;

import java.util.List;

public class RouteAdapter extends BaseRvAdapter<Route, RouteAdapter.ViewHolder> {

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent, LayoutInflater.from(parent.getContext()));
    }

    static class ViewHolder extends BaseViewHolder<Route> {
        @BindView(R.id.tv_special_route)
        TextView tvSpecialRoute;
        @BindView(R.id.flex_car)
        FlexboxLayout flexCar;

        @BindView(R.id.tv_departure)
        TextView tvDeparture;
        @BindView(R.id.tv_destination)
        TextView tvDestination;

        private RouteCarAdapter carAdapter;

        public ViewHolder(@NonNull ViewGroup parent, LayoutInflater inflater) {
            super(parent, R.layout.item_route);
            ButterKnife.bind(this, itemView);

            // Created after bind so that flexCar exists. One RouteCarAdapter per holder is reused
            // for every route the holder shows.
            carAdapter = new RouteCarAdapter(flexCar);
        }

        @Override
        public void setData(Route data) {
            tvDeparture.setText(AddressUtils.getCityNameById(data.getDeparture()));

            List<String> destinations = data.getDestinations();
            // Only the first destination is shown; for example, [a, b] shows only the city name
            // for a. A null or empty list clears the text.
            tvDestination.setText(destinations == null || destinations.size() <= 0 ? null : AddressUtils.getCityNameById(destinations.get(0)));

            // GONE rather than INVISIBLE, so rows for ordinary routes leave no gap where the
            // marker would be.
            tvSpecialRoute.setVisibility(data.isSpecial() ? View.VISIBLE : View.GONE);

            // The cars are handed over and the layout refreshed on each bind, so a reused holder
            // shows this route's cars rather than the previous route's.
            carAdapter.setDataList(data.getCars());
            carAdapter.notifyDataSetChanged();
        }
    }
}
