/*
 * Lists Quotation entries as cards. Each card shows the inquiry's departure and destination cities
 * with their times, the quotation status, the inquiry's cargo rows, the quoted price when there is
 * one, and action labels that depend on the status. Click handlers are set once per holder in
 * mOnCreateViewHolder. They look up the entry by the holder's position at tap time and hand the
 * listener the quotation, its inquiry, or the inquiry's cargo list. Each holder owns a
 * ShowCargoAdapter over its cargo container and refreshes it on every bind.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Cargo;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.entity.Quotation;
import com.prisavel.app.wanhua.entity.enums.QuotationStatus;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.TimeUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class QuotationAdapter extends BaseRvAdapter<Quotation, QuotationAdapter.ViewHolder> {

    /**
     * Optional, and null means taps do nothing. It is read at tap time, so it can be set after
     * holders are created.
     */
    private OnSubViewClickListener onSubViewClickListener;

    public void setOnSubViewClickListener(OnSubViewClickListener onSubViewClickListener) {
        this.onSubViewClickListener = onSubViewClickListener;
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = new ViewHolder(parent);

        viewHolder.tvMsds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the holder has no adapter position (NO_POSITION, for example during
                // removal) are dropped instead of indexing the list with -1.
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Passes the inquiry's item list, not the quotation itself. getInquiry() must
                    // be non-null here, as it must be in setData.
                    onSubViewClickListener.onMsdsClick(getDataList().get(viewHolder.getAdapterPosition())
                            .getInquiry().getItems());
                }
            }
        });

        viewHolder.tvContactConsignor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onSubViewClickListener.onContactConsignorClick(getDataList().get(viewHolder.getAdapterPosition())
                            .getInquiry());
                }
            }
        });

        viewHolder.tvQuoteNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onSubViewClickListener.onQuoteNowClick(getDataList().get(viewHolder.getAdapterPosition()));
                }
            }
        });

        viewHolder.tvCancelQuotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onSubViewClickListener.onCancelQuotationClick(getDataList().get(viewHolder.getAdapterPosition()));
                }
            }
        });

        return viewHolder;
    }

    /**
     * Callbacks for the four action labels. The label tapped decides whether the listener gets the
     * cargo list, the inquiry, or the quotation.
     */
    public interface OnSubViewClickListener {
        void onMsdsClick(List<Cargo> cargos);
        void onContactConsignorClick(Inquiry inquiry);
        void onQuoteNowClick(Quotation quotation);
        void onCancelQuotationClick(Quotation quotation);
    }

    public static class ViewHolder extends BaseRvAdapter.BaseViewHolder<Quotation> {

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

        @BindView(R.id.ll_cargo)
        LinearLayout llCargo;

        @BindView(R.id.tv_quoted_price)
        TextView tvQuotedPrice;
        @BindView(R.id.ll_quoted_price)
        LinearLayout llQuotedPrice;

        @BindView(R.id.tv_msds)
        TextView tvMsds;
        @BindView(R.id.tv_contact_consignor)
        TextView tvContactConsignor;
        @BindView(R.id.tv_quote_now)
        TextView tvQuoteNow;
        @BindView(R.id.tv_cancel_quotation)
        TextView tvCancelQuotation;

        /**
         * Created once per holder and reused for every quotation the holder shows.
         */
        private ShowCargoAdapter adapter;

        protected ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_quotation);
            ButterKnife.bind(this, itemView);

            // Must follow ButterKnife.bind, because llCargo is still null before it.
            adapter = new ShowCargoAdapter(llCargo);
        }

        @Override
        protected void setData(Quotation data) {
            Inquiry inquiry = data.getInquiry();

            // Departure and destination are stored as ids and turned into city names through
            // AddressUtils.
            tvDeparture.setText(AddressUtils.getCityNameById(inquiry.getDeparture()));
            // The departure date uses the same SDF_MdHHmm pattern as the arrival time below, so
            // the two lines read alike.
            tvDepartureDate.setText(TimeUtils.format(inquiry.getDate(), TimeUtils.SDF_MdHHmm, null));
            tvStatus.setText(data.getStatus().getDescription());

            tvDestination.setText(AddressUtils.getCityNameById(inquiry.getDestination()));
            tvDestinationDate.setText(TimeUtils.format(inquiry.getArrivalTime(), TimeUtils.SDF_MdHHmm, null));

            // The cargo adapter gets the new list before it is told to refresh. This order makes
            // the refresh show this quotation's items, not those of the holder's previous
            // quotation.
            adapter.setDataList(inquiry.getItems());
            adapter.notifyDataSetChanged();

            updatePriceView(data.getAmount());

            // The two actions are never both visible. INVITED shows quote-now, QUOTED shows
            // cancel, and any other status hides both.
            tvQuoteNow.setVisibility(data.getStatus() == QuotationStatus.INVITED ? View.VISIBLE : View.GONE);
            tvCancelQuotation.setVisibility(data.getStatus() == QuotationStatus.QUOTED ? View.VISIBLE : View.GONE);
        }

        /**
         * A null amount hides the whole price row; otherwise the row is shown again and the text
         * replaced. This way a reused holder never shows a price from an earlier quotation.
         */
        private void updatePriceView(BigDecimal price) {
            if (price == null) {
                llQuotedPrice.setVisibility(View.GONE);
            } else {
                llQuotedPrice.setVisibility(View.VISIBLE);

                // %.2f formats the BigDecimal to two decimals without converting it to double; for
                // example, 1234.5 gives "¥1234.50".
                SpannableString ss = new SpannableString(String.format(Locale.CHINA, "¥%.2f", price));
                // The span from 0 to 1 covers only the leading "¥" and draws it at 71% of the text
                // size.
                ss.setSpan(new RelativeSizeSpan(0.71f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvQuotedPrice.setText(ss);
            }
        }
    }
}
