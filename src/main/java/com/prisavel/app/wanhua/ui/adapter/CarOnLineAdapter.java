/*
 * Shows cars as RecyclerView rows. Each row lists the plate, the car type and a route summary,
 * plus a nested five-column grid of dispatches. Row contents come from Car objects in the base
 * adapter's data list. Taps on the off-line button and on grid cells are turned into callbacks on
 * one optional listener. Those callbacks carry the row's current adapter position, or the car and
 * dispatch resolved from it.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.Dispatch;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.DimensionUtils;

import java.util.List;

public class CarOnLineAdapter extends BaseRvAdapter<Car, CarOnLineAdapter.ViewHolder> {
    /**
     * Optional receiver for both kinds of sub-view click. When it is null, clicks are ignored.
     */
    private OnSubViewClickListener onsubViewClickListener;

    public void setOnSubViewClickListener(OnSubViewClickListener onsubViewClickListener) {
        this.onsubViewClickListener = onsubViewClickListener;
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = new ViewHolder(parent);
        // Listeners are attached once when a holder is created, not on each bind. They close over
        // the holder and read its position at click time.
        viewHolder.btnOffLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is checked again when the click happens. NO_POSITION means the row
                // is being removed or re-laid out, and then nothing is reported.
                if (onsubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onsubViewClickListener.onOffLineClick(viewHolder.getAdapterPosition());
                }
            }
        });

        // A click inside the nested grid reaches the outer listener along with the car that owns
        // it.
        viewHolder.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (onsubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The car comes from the outer adapter position. The dispatch comes from the
                    // inner adapter's index for the tapped cell.
                    onsubViewClickListener.onDateClick(getDataList().get(viewHolder.getAdapterPosition()), position, viewHolder.adapter.getData(position));
                }
            }
        });

        return viewHolder;
    }

    /**
     * Each holder owns its own nested grid and DispatchAdapter, so every row keeps separate date
     * cells.
     */
    static class ViewHolder extends BaseViewHolder<Car> {
        @BindView(R.id.tv_plate_number)
        TextView tvPlateNumber;
        @BindView(R.id.tv_car_type)
        TextView tvCarType;
        @BindView(R.id.btn_off_line)
        Button btnOffLine;
        @BindView(R.id.tv_routes)
        TextView tvRoutes;
        @BindView(R.id.rv_date)
        RecyclerView rvDate;

        DispatchAdapter adapter;

        protected ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_car_on_line);
            ButterKnife.bind(this, itemView);

            // The grid shows five cells per line.
            GridLayoutManager layoutManager = new GridLayoutManager(parent.getContext(), 5);
            rvDate.setLayoutManager(layoutManager);

            // The decoration is built for the same span count of 5. It also gets a 1dp gap,
            // converted to pixels for this context.
            rvDate.addItemDecoration(new ItemSpaceDecoration(5, null,
                    new SpaceParam(DimensionUtils.dip2px(parent.getContext(), 1f), false, false)));

            adapter = new DispatchAdapter();
            rvDate.setAdapter(adapter);
        }

        @Override
        protected void setData(Car car) {
            tvPlateNumber.setText(car.getNo());
            // A missing car type leaves the text empty instead of throwing.
            tvCarType.setText(car.getType() == null ? null : car.getType().getName());
            StringBuilder builder = new StringBuilder();
            List<Route> lines = car.getLines();
            // Each route is written as departure city, a dash, then only the first destination,
            // with routes joined by "、". Routes A→[B, C] and D→[] give "A-B、D-".
            if (lines != null && lines.size() > 0) {
                for (int i = 0; i < lines.size(); i++) {
                    Route route = lines.get(i);
                    builder.append(i == 0 ? "" : "、");
                    builder.append(AddressUtils.getCityNameById(route.getDeparture()));
                    builder.append("-");
                    List<String> destinations = route.getDestinations();
                    if (destinations != null && destinations.size() > 0) {
                        builder.append(AddressUtils.getCityNameById(destinations.get(0)));
                    }
                }
            }
            // No routes leave an empty string here, so text from a recycled row is cleared.
            tvRoutes.setText(builder.toString());

            // Called on every bind, so the grid always matches the car now in this row.
            adapter.updateDataList(car.getDispatches());
        }
    }

    /**
     * Callbacks for the two tappable parts of a row. onDateClick gets the cell index inside the
     * grid.
     */
    public interface OnSubViewClickListener {
        void onOffLineClick(int position);

        void onDateClick(Car car, int dateIndex, Dispatch dispatch);
    }
}
