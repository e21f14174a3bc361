/*
 * Shows one inquiry and lets the user act on it. The inquiry arrives as a serializable intent
 * extra, is drawn at once by updateView, and is then replaced by the copy the presenter fetches.
 * updateView picks a layout from the status: a finished inquiry (success or cancel) shows the
 * winning quotation and the rest, while an open one shows every suited company merged with any
 * quotation it has sent. Cancel, invite and choose go to the presenter through dialogs or adapter
 * callbacks. Its success callbacks either patch the local inquiry or fetch it again, and each sets
 * RESULT_OK for the caller.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.base.EmptyViewObserver;
import com.prisavel.app.wanhua.contract.InquiryDetailContract;
import com.prisavel.app.wanhua.entity.Company;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.entity.Quotation;
import com.prisavel.app.wanhua.entity.enums.InquiryStatus;
import com.prisavel.app.wanhua.entity.enums.QuotationStatus;
import com.prisavel.app.wanhua.presenter.InquiryDetailPresenter;
import com.prisavel.app.wanhua.ui.adapter.OtherQuotationAdapter;
import com.prisavel.app.wanhua.ui.adapter.ShowCargoAdapter;
import com.prisavel.app.wanhua.ui.adapter.SuitedCompanyAdapter;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.DimensionUtils;
import com.prisavel.app.wanhua.util.IntentUtils;
import com.prisavel.app.wanhua.util.JsonUtils;
import com.prisavel.app.wanhua.util.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class InquiryDetailActivity extends BaseActivity<InquiryDetailContract.Presenter> implements SuitedCompanyAdapter.OnSubViewClickListener, InquiryDetailContract.View {
    /**
     * Extra key shared by getStartIntent and onCreate; both must use the same key for the inquiry
     * to reach this screen.
     */
    private static final String PARAM_INQUIRY = "inquiry";
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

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

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.rv_matching)
    RecyclerView rvMatching;
    @BindView(R.id.ll_matching_company)
    LinearLayout llMatchingCompany;

    @BindView(R.id.iv_company_logo)
    ImageView ivCompanyLogo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_score)
    TextView tvCompanyScore;
    @BindView(R.id.tv_quoted_price)
    TextView tvQuotedPrice;
    @BindView(R.id.ll_success_company)
    LinearLayout llSuccessCompany;

    @BindView(R.id.tv_other_title)
    TextView tvOtherTitle;
    @BindView(R.id.rv_other_quotation)
    RecyclerView rvOtherQuotation;
    @BindView(R.id.ll_other_company)
    LinearLayout llOtherCompany;
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R.id.btn_cancel_inquiry)
    TextView btnCancelInquiry;

    /**
     * Both dialogs are built on first use and then reused; the cancel dialog keeps its first click
     * listener, while the choose dialog gets a new one on every call.
     */
    private NormalDialog chooseQuotationDialog, cancelInquiryDialog;

    private ShowCargoAdapter showCargoAdapter;
    private SuitedCompanyAdapter suitedCompanyAdapter;
    private OtherQuotationAdapter otherQuotationAdapter;
    private RequestOptions requestOptions;
    /**
     * Starts as the intent extra and is replaced by each fetched copy; every presenter call takes
     * its id from this field.
     */
    private Inquiry inquiry;
    /**
     * The first SUCCESS quotation found by the latest updateView, or null; the company row click
     * does nothing while it is null.
     */
    private Quotation successQuotation;

    /**
     * The inquiry travels as a Serializable extra; onCreate reads it back with
     * getSerializableExtra under the same key.
     */
    public static Intent getStartIntent(Context context, Inquiry inquiry) {
        Intent starter = new Intent(context, InquiryDetailActivity.class);
        starter.putExtra(PARAM_INQUIRY, inquiry);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_detail);
        ButterKnife.bind(this);

        // The same default portrait is used while loading and on failure, so a missing or broken
        // logo URL still shows an image.
        requestOptions = new RequestOptions().placeholder(R.drawable.ic_user_portrait_default).error(R.drawable.ic_user_portrait_default);
        // Required: onCreate reads its id below to start the fetch.
        inquiry = (Inquiry) getIntent().getSerializableExtra(PARAM_INQUIRY);

        tvHeaderTitle.setText("询价详情");

        showCargoAdapter = new ShowCargoAdapter(llCargo);

        rvMatching.setLayoutManager(new LinearLayoutManager(this));
        // 10dp of spacing between rows, converted to pixels for this screen's density.
        rvMatching.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(LinearLayoutManager.VERTICAL, new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(this, 10), false, false), null));
        suitedCompanyAdapter = new SuitedCompanyAdapter();
        suitedCompanyAdapter.setOnSubViewClickListener(this);
        // EmptyViewObserver gets both the list and llNoData, so the no-data placeholder follows
        // this adapter's data changes.
        suitedCompanyAdapter.registerAdapterDataObserver(new EmptyViewObserver(rvMatching, llNoData));
        rvMatching.setAdapter(suitedCompanyAdapter);

        rvOtherQuotation.setLayoutManager(new LinearLayoutManager(this));
        rvOtherQuotation.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(LinearLayoutManager.VERTICAL, new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(this, 10), false, true), null));
        otherQuotationAdapter = new OtherQuotationAdapter();
        otherQuotationAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The adapter's list is read at click time, so pos always indexes whatever
                // updateView last handed to it.
                startActivity(CompanyInfoActivity.getStartIntent(InquiryDetailActivity.this, otherQuotationAdapter.getDataList().get(pos).getCompany()));
            }
        });
        rvOtherQuotation.setAdapter(otherQuotationAdapter);

        // Fills the screen from the intent copy first, so it has content before the presenter's
        // fetch returns.
        updateView();

        // The presenter is constructed with this view before mPresenter is used on the next line;
        // the fetch result comes back through onDetailInquirySuccess.
        new InquiryDetailPresenter(this);
        mPresenter.detailInquiry(inquiry.getId());
    }

    /**
     * Rebuilds every section from the inquiry field. It is called again after each fetch or
     * cancel, so it resets successQuotation and sets each section's visibility in both directions.
     */
    private void updateView() {
        tvCompanyCount.setVisibility(View.GONE);

        tvDeparture.setText(AddressUtils.getCityNameById(inquiry.getDeparture()));
        tvDepartureDate.setText(TimeUtils.format(inquiry.getDate(), TimeUtils.SDF_MdHHmm, null));
        // Any status other than SUCCESS or CANCEL is treated as still matching.
        boolean success = inquiry.getStatus() == InquiryStatus.SUCCESS;
        boolean cancel = inquiry.getStatus() == InquiryStatus.CANCEL;
        tvStatus.setText(success ? "匹配成功" : (cancel ? "已取消" : "匹配中"));
        tvDestination.setText(AddressUtils.getCityNameById(inquiry.getDestination()));
        tvDestinationDate.setText(TimeUtils.format(inquiry.getArrivalTime(), TimeUtils.SDF_MdHHmm, null));

        showCargoAdapter.setDataList(inquiry.getItems());
        showCargoAdapter.notifyDataSetChanged();

        tvInquiryDate.setText(String.format(Locale.CHINA, "询价日期：%s", TimeUtils.format(inquiry.getCreationTime(), TimeUtils.SDF_yMd, null)));

        List<Quotation> quotations = inquiry.getQuotations();
        // Cleared first so that a winner from an earlier fetch is not kept when the new data has
        // none.
        successQuotation = null;
        if (success || cancel) {
            btnCancelInquiry.setVisibility(View.GONE);
            llMatchingCompany.setVisibility(View.GONE);
            llComplete.setVisibility(View.VISIBLE);
            // The winner and others split only happens for a successful inquiry with quotations; a
            // cancelled one, or one with none, falls to the else branch and lists every quotation
            // below.
            if (success && quotations != null && quotations.size() > 0) {
                llSuccessCompany.setVisibility(View.VISIBLE);
                List<Quotation> successQuotations = new ArrayList<>();
                List<Quotation> otherQuotations = new ArrayList<>();
                Quotation quotation;
                // SUCCESS quotations are kept apart from all others; the top card shows only the
                // first SUCCESS one, and the lower list gets only the non-SUCCESS ones.
                for (int i = 0, iLen = quotations.size(); i < iLen; i++) {
                    quotation = quotations.get(i);
                    if (quotation.getStatus() == QuotationStatus.SUCCESS) {
                        successQuotations.add(quotation);
                    } else {
                        otherQuotations.add(quotation);
                    }
                }
                if (successQuotations.size() > 0) {
                    successQuotation = successQuotations.get(0);
                    Company company = successQuotation.getCompany();
                    Glide.with(App.getInstance()).load(JsonUtils.getFirstUrlFromFileInfoList(company.getLogo())).apply(requestOptions).into(ivCompanyLogo);
                    tvCompanyName.setText(company.getName());
                    // One decimal place, e.g. a score of 4.56 is shown as 4.6.
                    tvCompanyScore.setText(String.format(Locale.CHINA, "综合评分：%.1f分", company.getScore()));

                    // Two decimals after a yen sign, e.g. 1234.5 becomes "¥1234.50"; the span over
                    // index 0 to 1 shrinks just the sign to 71% size.
                    SpannableString spannableString = new SpannableString(String.format(Locale.CHINA, "\u00A5%.2f", successQuotation.getAmount()));
                    spannableString.setSpan(new RelativeSizeSpan(0.71f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvQuotedPrice.setText(spannableString);
                }
                // The "others" heading shows only when the lower list has at least one entry.
                tvOtherTitle.setVisibility(otherQuotations.size() != 0 ? View.VISIBLE : View.GONE);
                otherQuotationAdapter.updateDataList(otherQuotations);
            } else {
                llSuccessCompany.setVisibility(View.GONE);
                tvOtherTitle.setVisibility(View.GONE);
                otherQuotationAdapter.updateDataList(quotations);
            }
        } else {
            btnCancelInquiry.setVisibility(View.VISIBLE);
            llMatchingCompany.setVisibility(View.VISIBLE);
            llComplete.setVisibility(View.GONE);

            // A LinkedHashMap keyed by company id keeps insertion order and one entry per company.
            // For example, quotations from companies 5 and 9 plus suited companies [3, 5, 9] give
            // the list [quote 5, quote 9, blank 3]: companies that have quoted come first, in
            // quotation order.
            LinkedHashMap<Long, Quotation> quotationMap = new LinkedHashMap<>();
            if (quotations != null && quotations.size() > 0) {
                Quotation quotation;
                for (int i = 0, iLen = quotations.size(); i < iLen; i++) {
                    quotation = quotations.get(i);
                    // If two quotations share a company id, the later one replaces the earlier but
                    // keeps the earlier one's position.
                    quotationMap.put(quotation.getCompany().getId(), quotation);
                }
            }
            List<Company> companies = inquiry.getCompanies();
            if (companies != null && companies.size() > 0) {
                for (int i = 0, iLen = companies.size(); i < iLen; i++) {
                    Company company = companies.get(i);
                    if (!quotationMap.containsKey(company.getId())) {
                        // A company with no quotation gets an empty Quotation carrying only its
                        // company, so the adapter can still show it.
                        Quotation quotation = new Quotation();
                        quotation.setCompany(company);
                        quotationMap.put(company.getId(), quotation);
                    }
                }
            }
            suitedCompanyAdapter.updateDataList(new ArrayList<>(quotationMap.values()));
        }
    }

    /**
     * Handles four views; the company and order views act only when their data exist.
     */
    @OnClick({R.id.iv_header_back, R.id.rl_company, R.id.tv_see_order, R.id.btn_cancel_inquiry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.rl_company:
                if (successQuotation != null) {
                    startActivity(CompanyInfoActivity.getStartIntent(this, successQuotation.getCompany()));
                }
                break;
            case R.id.tv_see_order:
                // The order link opens only when the inquiry carries an order.
                if (inquiry != null && inquiry.getOrder() != null) {
                    startActivity(OrderDetailActivity.getStartIntent(this, true, inquiry.getOrder()));
                }
                break;
            case R.id.btn_cancel_inquiry:
                // The listener reads the inquiry field at click time, so after a fetch it still
                // cancels the current inquiry.
                if (cancelInquiryDialog == null) {
                    cancelInquiryDialog = new NormalDialog(this, "取消询价");
                    cancelInquiryDialog.getTvContent().setText("您确定要取消询价吗？");
                    cancelInquiryDialog.getBtnObscure().setText("暂不取消");
                    cancelInquiryDialog.getBtnObvious().setText("确定取消");
                    cancelInquiryDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelInquiryDialog.dismiss();
                            // The outcome arrives in onCancelInquirySuccess.
                            mPresenter.cancelInquiry(inquiry.getId());
                        }
                    });
                }
                cancelInquiryDialog.show();
                break;
        }
    }

    @Override
    public void onCompanyClicked(Company company) {
        startActivity(CompanyInfoActivity.getStartIntent(this, company));
    }

    @Override
    public void onContactsClicked(Company company) {
        startActivity(IntentUtils.getDialIntentByPhone(company.getServiceTel()));
    }

    @Override
    public void onInviteClicked(Company company) {
        // On success, onInviteQuotationSuccess fetches the inquiry again so that the new state
        // appears.
        mPresenter.inviteQuotation(inquiry.getId(), company.getId());
    }

    @Override
    public void onChooseClicked(final Quotation quotation) {
        if (chooseQuotationDialog == null) {
            chooseQuotationDialog = new NormalDialog(this, "选择承运");
            chooseQuotationDialog.getBtnObscure().setText("暂不选择");
            chooseQuotationDialog.getBtnObvious().setText("确认选择");
        }
        String message = String.format(Locale.CHINA, "您确定要选择[%s]承运吗？", quotation.getCompany().getName());
        SpannableString spannableString = new SpannableString(message);
        // Offsets of the bracketed name: the prefix takes 6 characters and the suffix after "]"
        // takes 4. For a name "ABC", the message length is 15 and the span covers indexes 6 to 10,
        // which is "[ABC]".
        int start = 6, end = message.length() - 4;
        spannableString.setSpan(new RelativeSizeSpan(1.3f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.normal_red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chooseQuotationDialog.getTvContent().setText(spannableString);
        // The listener is replaced on each call because it captures this quotation; keeping the
        // first one would choose the first quotation ever tapped.
        chooseQuotationDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseQuotationDialog.dismiss();
                mPresenter.chooseQuotation(quotation.getId());
            }
        });
        chooseQuotationDialog.show();
    }

    @Override
    public void onDetailInquirySuccess(Inquiry inquiry) {
        // The fetched inquiry replaces the local one entirely, and the screen is redrawn from it.
        this.inquiry = inquiry;
        updateView();
    }

    @Override
    public void onCancelInquirySuccess() {
        // The status is patched locally instead of fetched; updateView then hides the cancel
        // button and the matching list.
        inquiry.setStatus(InquiryStatus.CANCEL);
        setResult(Activity.RESULT_OK);
        updateView();
    }

    @Override
    public void onInviteQuotationSuccess(Long quotationId) {
        setResult(Activity.RESULT_OK);
        // Fetches the inquiry again, since the invited quotation's new state exists only on the
        // presenter's side.
        mPresenter.detailInquiry(inquiry.getId());
    }

    @Override
    public void onChooseQuotationSuccess(Long quotationId) {
        setResult(Activity.RESULT_OK);
        // Fetches again so that the chosen quotation appears as the winner in the finished layout.
        mPresenter.detailInquiry(inquiry.getId());
    }
}
