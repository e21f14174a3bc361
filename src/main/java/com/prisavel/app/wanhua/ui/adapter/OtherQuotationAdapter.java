/*
 * Binds each Quotation together with its Company. The row shows a logo loaded by Glide with a
 * default portrait, the company name, a score with one decimal, a price once the company has
 * quoted, and the quotation status.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * Quotations of the other companies on a closed inquiry: company, score, price and status.
 */
public class OtherQuotationAdapter extends BaseRvAdapter<Quotation, OtherQuotationAdapter.ViewHolder> {

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    static class ViewHolder extends BaseViewHolder<Quotation> {
        ImageView ivCompanyLogo;
        TextView tvCompanyName;
        TextView tvCompanyScore;
        TextView tvQuotedPrice;
        TextView tvStatus;

        /**
         * Built once per holder and reused on every bind. The placeholder and the error image are
         * both the default portrait.
         */
        private RequestOptions requestOptions;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_other_quotation);
            ivCompanyLogo = itemView.findViewById(R.id.iv_company_logo);
            tvCompanyName = itemView.findViewById(R.id.tv_company_name);
            tvCompanyScore = itemView.findViewById(R.id.tv_company_score);
            tvQuotedPrice = itemView.findViewById(R.id.tv_quoted_price);
            tvStatus = itemView.findViewById(R.id.tv_status);
            requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_user_portrait_default)
                    .error(R.drawable.ic_user_portrait_default);
        }

        @Override
        protected void setData(Quotation data) {
            Company company = data.getCompany();
            // A null company or a missing logo URL loads null, which Glide treats as a failed
            // load, so the default portrait appears.
            Glide.with(App.getInstance()).load(company == null ? null : JsonUtils.getFirstUrlFromFileInfoList(company.getLogo()))
                    .apply(requestOptions).into(ivCompanyLogo);
            tvCompanyName.setText(company == null ? null : company.getName());
            // Formatted with Locale.CHINA and one decimal place. For example, a score of 4.56
            // shows as 综合评分：4.6分.
            tvCompanyScore.setText(company == null || company.getScore() == null ? null
                    : String.format(Locale.CHINA, "综合评分：%.1f分", company.getScore()));
            // Only a company that has quoted has a price.
            if (data.getStatus() != null && data.getStatus() != QuotationStatus.INVITED && data.getAmount() != null) {
                tvQuotedPrice.setText(String.format(Locale.CHINA, "¥%.2f", data.getAmount()));
            } else {
                tvQuotedPrice.setText("暂无报价");
            }
            // A null status leaves the status text empty.
            tvStatus.setText(data.getStatus() == null ? null : data.getStatus().getDescription());
        }
    }
}
