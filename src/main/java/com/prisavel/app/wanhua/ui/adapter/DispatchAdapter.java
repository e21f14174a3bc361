/*
 * Draws a fixed window of DAY_COUNT days starting today, no matter how many dispatches the list
 * holds. For each position, getDay computes the date and getData searches the list for a dispatch
 * on that date. onBindViewHolder passes both to the holder, which shows the date, the weekday and
 * the status.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Dispatch;
import com.prisavel.app.wanhua.entity.enums.DispatchStatus;
import com.prisavel.app.wanhua.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One cell per day of a car's dispatch, from today on. Position is the day offset from today; a
 * day without a dispatch entry is free.
 */
public class DispatchAdapter extends BaseRvAdapter<Dispatch, DispatchAdapter.ViewHolder> {

    /**
     * Today plus the next four days. A dispatch dated outside this window is never shown.
     */
    private static final int DAY_COUNT = 5;

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // Ignores the size of the data list, so an empty or null list still gives five cells, all
        // free.
        return DAY_COUNT;
    }

    /**
     * The dispatch on the day position days from today, or null when that day has none.
     */
    public Dispatch getData(int position) {
        // This is a linear scan, and the first match wins. If two dispatches fall on the same day,
        // only the one earlier in the list is shown. Null entries are skipped.
        Date day = getDay(position);
        List<Dispatch> dispatches = getDataList();
        if (dispatches != null) {
            for (Dispatch dispatch : dispatches) {
                if (dispatch != null && TimeUtils.compareDate(day, dispatch.getDate())) {
                    return dispatch;
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The two-argument setData is used so that a list index never has to equal a day offset.
        // Dispatches can arrive in any order.
        holder.setData(getDay(position), getData(position));
    }

    private static Date getDay(int position) {
        // The date is computed from the current clock at bind time. Calendar rolls over month
        // ends, so position 3 bound on January 30 gives February 2, and rows bound after midnight
        // move forward a day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, position);
        return calendar.getTime();
    }

    static class ViewHolder extends BaseViewHolder<Dispatch> {
        TextView tvDispatchDate;
        TextView tvDispatchWeek;
        TextView tvDispatchStatus;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_dispatch);
            tvDispatchDate = itemView.findViewById(R.id.tv_dispatch_date);
            tvDispatchWeek = itemView.findViewById(R.id.tv_dispatch_week);
            tvDispatchStatus = itemView.findViewById(R.id.tv_dispatch_status);
        }

        void setData(Date day, Dispatch dispatch) {
            tvDispatchDate.setText(TimeUtils.format(day, TimeUtils.SDF_Md, null));
            tvDispatchWeek.setText(TimeUtils.getWeekName(day, TimeUtils.WEEK_NAMES_ZHOU, null));
            // A missing dispatch and a dispatch without a status both count as FREE.
            DispatchStatus status = dispatch == null || dispatch.getStatus() == null ? DispatchStatus.FREE : dispatch.getStatus();
            tvDispatchStatus.setText(status.getDescription());
            // A busy day is drawn selected.
            itemView.setSelected(status == DispatchStatus.BUSY);
        }
    }
}
