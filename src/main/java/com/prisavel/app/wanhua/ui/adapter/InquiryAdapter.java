/*
 * Renders the list of freight inquiries in a RecyclerView. Each row holder binds its views once at
 * creation and keeps a ShowCargoAdapter on the cargo container. setData then fills the route
 * cities, the departure and arrival times, a status label, the number of quotations that carry an
 * amount, the cargo rows and the inquiry date. Holders are reused, so setData sets every view each
 * time rather than relying on earlier state.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.entity.Quotation;
import com.prisavel.app.wanhua.entity.enums.InquiryStatus;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Locale;

public class InquiryAdapter extends BaseRvAdapter<Inquiry, InquiryAdapter.ViewHolder> {

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public static class ViewHolder extends BaseRvAdapter.BaseViewHolder<Inquiry> {
        @BindView(R.id.tv_departure)
        TextView tvDeparture;
        @BindView(R.id.tv_departure_date)
        TextView tvDepartureDate;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_destination)
        TextView tvDestination;
        @BindView(R.id.tv_destination_date)
        TextView tvDestinationDate;
        @BindView(R.id.tv_company_count)
        TextView tvCompanyCount;
        @BindView(R.id.ll_cargo)
        LinearLayout llCargo;
        @BindView(R.id.tv_inquiry_date)
        TextView tvInquiryDate;
        private ShowCargoAdapter adapter;

        protected ViewHolder(@NonNull ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_inquiry);
            ButterKnife.bind(this, itemView);
            // The cargo adapter is created once per holder and re-fed in setData, so a recycled
            // row keeps the same instance.
            adapter = new ShowCargoAdapter(llCargo);
        }

        @Override
        protected void setData(Inquiry data) {
            tvDeparture.setText(AddressUtils.getCityNameById(data.getDeparture()));
            tvDepartureDate.setText(TimeUtils.format(data.getDate(), TimeUtils.SDF_MdHHmm, null));
            // SUCCESS and CANCEL get their own labels; every other status shows the in-progress
            // matching text.
            tvStatus.setText(data.getStatus() == InquiryStatus.SUCCESS ? "匹配成功" : data.getStatus() == InquiryStatus.CANCEL ? "已取消" : "匹配中");
            tvDestination.setText(AddressUtils.getCityNameById(data.getDestination()));
            tvDestinationDate.setText(TimeUtils.format(data.getArrivalTime(), TimeUtils.SDF_MdHHmm, null));
            List<Quotation> quotations = data.getQuotations();
            // Counts the quotations whose amount is set, on the calling thread; e.g. three
            // quotations with one null amount give 2. A null list gives 0 without building the
            // stream, and an empty one counts to 0.
            long count = (quotations != null && quotations.size() >= 0) ?
                    Observable.fromIterable(quotations)
                            .filter(new Predicate<Quotation>() {
                                @Override
                                public boolean test(Quotation quotation) throws Exception {
                                    return quotation.getAmount() != null;
                                }
                            }).count().blockingGet() : 0;
            // Visibility is set in both branches because a reused holder may have hidden or shown
            // this view for an earlier inquiry.
            if (count == 0) {
                tvCompanyCount.setVisibility(View.GONE);
            } else {
                tvCompanyCount.setVisibility(View.VISIBLE);
                tvCompanyCount.setText(String.format(Locale.CHINA, "%d家", count));
            }

            adapter.setDataList(data.getItems());
            adapter.notifyDataSetChanged();

            tvInquiryDate.setText(String.format(Locale.CHINA, "询价日期：%s", TimeUtils.format(data.getCreationTime(), TimeUtils.SDF_yMd, null)));
        }
    }
}
