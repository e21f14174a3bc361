/*
 * Supplies item_route_car views for Car entries to a FlexboxLayout through BaseViewGroupAdapter,
 * each view showing the car's number as its text.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseViewGroupAdapter;
import com.prisavel.app.wanhua.entity.Car;

public class RouteCarAdapter extends BaseViewGroupAdapter<Car, RouteCarAdapter.ViewHolder> {

    public RouteCarAdapter(@NonNull FlexboxLayout flexboxLayout) {
        super(flexboxLayout);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public static class ViewHolder extends BaseViewGroupAdapter.BaseViewHolder<Car> {

        public ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_route_car);
        }

        /**
         * The root of item_route_car is cast straight to TextView, so that layout's root must be a
         * TextView; a null car throws NullPointerException.
         */
        @Override
        public void setData(final Car data) {
            ((TextView) itemView).setText(data.getNo());
        }
    }
}
