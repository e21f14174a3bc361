/*
 * Renders Route entries as list rows. Each row shows departure and first-destination city names, a
 * special-route marker, and up to five free days. It also shows the allowed cargo types, the
 * company name and how long ago the route was updated. The free days are counted from a start date
 * that the row pulls from a ConditionInterface each time it binds, so changing the host's
 * condition and rebinding updates the dates shown.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.BusyDate;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.entity.enums.AllowType;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CarSourceAdapter extends BaseRvAdapter<Route, CarSourceAdapter.ViewHolder> {
    /**
     * Passed to every holder, which reads the start date from it when it binds.
     */
    private ConditionInterface conditionInterface;

    public CarSourceAdapter(ConditionInterface conditionInterface) {
        this.conditionInterface = conditionInterface;
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All holders share this adapter's condition source rather than getting a copy of the
        // date.
        return new ViewHolder(parent, conditionInterface);
    }

    static class ViewHolder extends BaseViewHolder<Route> {
        @BindView(R.id.tv_departure)
        TextView tvDeparture;
        @BindView(R.id.tv_destination)
        TextView tvDestination;
        @BindView(R.id.tv_special_route)
        TextView tvSpecialRoute;
        @BindView(R.id.tv_dates)
        TextView tvDates;
        @BindView(R.id.tv_allow_types)
        TextView tvAllowTypes;
        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.tv_update_time)
        TextView tvUpdateTime;

        /**
         * May be null. The date list then starts from the current day.
         */
        private ConditionInterface conditionInterface;

        protected ViewHolder(@NonNull ViewGroup parent, ConditionInterface conditionInterface) {
            super(parent, R.layout.item_car_source);

            ButterKnife.bind(this, itemView);

            this.conditionInterface = conditionInterface;
        }

        @Override
        protected void setData(Route route) {
            tvDeparture.setText(AddressUtils.getCityNameById(route.getDeparture()));

            List<String> destinations = route.getDestinations();
            // Only the first destination is shown. A null or empty list clears the text.
            tvDestination.setText(destinations == null || destinations.size() == 0 ? null
                    : AddressUtils.getCityNameById(destinations.get(0)));

            // GONE rather than INVISIBLE, so non-special rows leave no gap.
            tvSpecialRoute.setVisibility(route.isSpecial() ? View.VISIBLE : View.GONE);

            List<BusyDate> busyDates = route.getBusyDates();
            StringBuilder stringBuilder = new StringBuilder();
            // List the next five days from the start date, skipping busy ones
            for (int i = 0; i < 5; i++) {
                // A fresh Calendar is made on each pass and offset by i from the base, so offsets
                // never build up. With start day d, the loop checks d, d+1, … d+4.
                Calendar calendar = Calendar.getInstance();
                if (conditionInterface != null) {
                    Date startDate = conditionInterface.getStartDate();
                    if (startDate != null) {
                        calendar.setTime(startDate);
                    }
                }
                // Calendar.add rolls over month and year ends as needed.
                calendar.add(Calendar.DAY_OF_MONTH, i);
                boolean available = true;
                if (busyDates != null && busyDates.size() > 0) {
                    for (BusyDate busyDate : busyDates) {
                        // Any busy entry that TimeUtils.compareDate matches marks the day as
                        // taken, and the inner loop stops early.
                        if (TimeUtils.compareDate(calendar.getTime(), busyDate.getDay())) {
                            available = false;
                            break;
                        }
                    }
                }
                // A busy day is left out and not replaced. If day d+1 is busy, only four dates
                // appear, so the row shows at most five.
                if (!available) {
                    continue;
                }

                // Each date is written with a leading space, so the text starts with a space
                // whenever at least one day is free.
                stringBuilder.append(" ")
                        .append(TimeUtils.format(calendar.getTime(), TimeUtils.SDF_Md, ""));
            }

            tvDates.setText(stringBuilder.toString());

            List<AllowType> allowTypes = route.getAllowTypes();
            StringBuilder builder = new StringBuilder();
            if (allowTypes != null && allowTypes.size() > 0) {
                for (int i = 0; i < allowTypes.size(); i++) {
                    // The first type gets a leading space and later ones a slash. Types X and Y
                    // give " X/Y".
                    builder.append(i == 0 ? " " : "/")
                            .append(allowTypes.get(i).getTypeText());
                }
            }
            // The builder is passed as the CharSequence. An empty list clears the text.
            tvAllowTypes.setText(builder);

            // A route with no company shows empty text.
            tvCompany.setText(route.getCompany() == null ? null : route.getCompany().getName());

            // The relative age text from TimeUtils is placed into a fixed template.
            tvUpdateTime.setText(String.format(Locale.CHINA, "%s前更新",
                    TimeUtils.getAgoText(route.getUpdateTime())));
        }
    }

    /**
     * Supplies the first day of the five-day window. It may return null to mean today.
     */
    public interface ConditionInterface {
        Date getStartDate();
    }
}
