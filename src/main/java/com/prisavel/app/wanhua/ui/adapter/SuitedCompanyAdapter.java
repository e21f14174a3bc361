/*
 * Shows a list of quotations, one row per Quotation, with the company's logo, name, score and
 * quoted price, plus a right-hand action whose look depends on the quotation status. Rows are
 * created in mOnCreateViewHolder, where three click areas are wired once, and ViewHolder.setData
 * fills a row each time it is bound. Clicks go to an optional OnSubViewClickListener. The row's
 * current Quotation is looked up in getDataList at click time.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.Company;
import com.prisavel.app.wanhua.entity.Quotation;
import com.prisavel.app.wanhua.entity.enums.QuotationStatus;
import com.prisavel.app.wanhua.util.JsonUtils;

import java.util.Locale;

public class SuitedCompanyAdapter extends BaseRvAdapter<Quotation, SuitedCompanyAdapter.ViewHolder> {
    /**
     * This is null until setOnSubViewClickListener is called. Every click handler checks for null,
     * so clicks before then are ignored.
     */
    private OnSubViewClickListener onsubViewClickListener;

    public void setOnSubViewClickListener(OnSubViewClickListener onsubViewClickListener) {
        this.onsubViewClickListener = onsubViewClickListener;
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = new ViewHolder(parent);

        viewHolder.rlCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured, because a holder is
                // reused for other items. NO_POSITION, which occurs during removal or a pending
                // layout, skips the click.
                if (onsubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onsubViewClickListener.onCompanyClicked(getDataList().get(viewHolder.getAdapterPosition()).getCompany());
                }
            }
        });
        viewHolder.llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onsubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onsubViewClickListener.onContactsClicked(getDataList().get(viewHolder.getAdapterPosition()).getCompany());
                }
            }
        });
        viewHolder.llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onsubViewClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    int position = viewHolder.getAdapterPosition();
                    Quotation quotation = getDataList().get(position);
                    // With no status, the click goes to onInviteClicked with the company. With
                    // QUOTED, it goes to onChooseClicked with the whole quotation. With any other
                    // status, such as INVITED, nothing is called.
                    if (quotation.getStatus() == null) {
                        onsubViewClickListener.onInviteClicked(quotation.getCompany());
                    } else if (quotation.getStatus() == QuotationStatus.QUOTED) {
                        onsubViewClickListener.onChooseClicked(quotation);
                    }
                }
            }
        });
        return viewHolder;
    }

    public static class ViewHolder extends BaseViewHolder<Quotation> {
        @BindView(R.id.iv_company_logo)
        ImageView ivCompanyLogo;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_company_score)
        TextView tvCompanyScore;
        @BindView(R.id.tv_quoted_price)
        TextView tvQuotedPrice;
        @BindView(R.id.rl_company)
        RelativeLayout rlCompany;
        @BindView(R.id.ll_left)
        LinearLayout llLeft;
        @BindView(R.id.iv_right)
        ImageView ivRight;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.ll_right)
        LinearLayout llRight;

        /**
         * Built once per holder and reused on every bind. The default portrait drawable is shown
         * while the logo loads and also if loading fails.
         */
        private RequestOptions requestOptions;

        protected ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_suited_company);
            // This fills the @BindView fields through the matching ViewBinding class, which is why
            // those fields are package-visible rather than private.
            ButterKnife.bind(this, itemView);
            requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_user_portrait_default)
                    .error(R.drawable.ic_user_portrait_default);
        }

        @Override
        protected void setData(Quotation data) {
            Company company = data.getCompany();
            // Glide is given the application instance, so the load follows the application
            // lifecycle rather than that of the hosting screen.
            Glide.with(App.getInstance()).load(JsonUtils.getFirstUrlFromFileInfoList(company.getLogo())).apply(requestOptions).into(ivCompanyLogo);
            tvCompanyName.setText(company.getName());
            // Locale.CHINA fixes the decimal point and %.1f keeps one decimal, so a score of 4.56
            // shows as 4.6.
            tvCompanyScore.setText(String.format(Locale.CHINA, "综合评分：%.1f分", company.getScore()));
            // A price is shown only when the status is set, is not INVITED, and an amount exists.
            // For example, 1234.5 becomes ¥1234.50, and the 0.71 span over index 0 to 1 shrinks
            // only the currency sign.
            if (data.getStatus() != null && data.getStatus() != QuotationStatus.INVITED && data.getAmount() != null) {
                SpannableString spannableString = new SpannableString(String.format(Locale.CHINA, "¥%.2f", data.getAmount()));
                spannableString.setSpan(new RelativeSizeSpan(0.71f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvQuotedPrice.setText(spannableString);
            } else {
                tvQuotedPrice.setText("暂无报价");
            }
            // The right-hand icon and label follow the same status split as the llRight click
            // handler, and tvRight is disabled only for INVITED.
            if (data.getStatus() == null) {
                ivRight.setImageResource(R.drawable.ic_invite_quote);
                tvRight.setEnabled(true);
                tvRight.setText("邀请报价");
            } else {
                switch (data.getStatus()) {
                    case INVITED:
                        ivRight.setImageResource(R.drawable.ic_invited);
                        tvRight.setEnabled(false);
                        tvRight.setText("已邀请");
                        break;
                    case QUOTED:
                        ivRight.setImageResource(R.drawable.ic_choose_carrier);
                        tvRight.setEnabled(true);
                        tvRight.setText("选他承运");
                        break;
                }
            }
        }
    }

    public interface OnSubViewClickListener {
        void onChooseClicked(Quotation quotation);

        void onCompanyClicked(Company company);

        void onContactsClicked(Company company);

        void onInviteClicked(Company company);
    }
}
