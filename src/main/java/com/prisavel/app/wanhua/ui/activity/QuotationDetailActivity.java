/*
 * Shows one quotation on an inquiry's route and cargo, and lets the driver quote a price, cancel a
 * quote, call the consignor or open MSDS reports. The Quotation arrives as an Intent extra from
 * getStartIntent and is drawn at once by updateView. The presenter's fresh copy then replaces it
 * in onDetailQuotationSuccess. Quote and cancel run through dialogs that call the presenter. The
 * presenter's success callbacks update the held quotation's status, amount and note locally,
 * redraw it, and set RESULT_OK for the caller.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.contract.QuotationDetailContract;
import com.prisavel.app.wanhua.entity.Cargo;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.entity.Quotation;
import com.prisavel.app.wanhua.entity.enums.QuotationStatus;
import com.prisavel.app.wanhua.presenter.QuotationDetailPresenter;
import com.prisavel.app.wanhua.ui.adapter.MsdsAdapter;
import com.prisavel.app.wanhua.ui.adapter.ShowCargoAdapter;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.ui.view.SelectDialog;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.IntentUtils;
import com.prisavel.app.wanhua.util.JsonUtils;
import com.prisavel.app.wanhua.util.TimeUtils;
import com.prisavel.app.wanhua.util.ToastUtils;
import com.prisavel.app.wanhua.util.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QuotationDetailActivity extends BaseActivity<QuotationDetailContract.Presenter>
        implements QuotationDetailContract.View {

    /**
     * Extra key shared by getStartIntent and onCreate; both sides must use this same key.
     */
    private static final String PARAM_QUOTATION = "quotation";

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right_1)
    TextView tvHeaderRight1;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_quoted_price)
    LinearLayout llQuotedPrice;
    @BindView(R.id.tv_quoted_price)
    TextView tvQuotedPrice;
    @BindView(R.id.tv_departure)
    TextView tvDeparture;
    @BindView(R.id.tv_departure_date)
    TextView tvDepartureDate;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_destination_date)
    TextView tvDestinationDate;
    @BindView(R.id.ll_cargo)
    LinearLayout llCargo;
    @BindView(R.id.tv_msds)
    TextView tvMsds;
    @BindView(R.id.tv_quote_now)
    TextView tvQuoteNow;
    @BindView(R.id.tv_cancel_quotation)
    TextView tvCancelQuotation;
    @BindView(R.id.tv_consignor_word)
    TextView tvConsignorWord;
    @BindView(R.id.tv_driver_word)
    TextView tvDriverWord;

    /**
     * The quotation on screen, replaced by the detail response and changed in place by the quote
     * and cancel callbacks.
     */
    private Quotation quotation;
    private ShowCargoAdapter showCargoAdapter;
    private MsdsAdapter msdsAdapter;
    /**
     * Dialogs are created on first use and reused afterward; etAmount and etNote live inside
     * quotePriceDialog's content and stay null until that dialog is first built.
     */
    private SelectDialog msdsDialog;
    private NormalDialog cancelQuotationDialog;
    private NormalDialog quotePriceDialog;
    private EditText etAmount;
    private EditText etNote;

    public static Intent getStartIntent(Context context, Quotation quotation) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra(PARAM_QUOTATION, quotation);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quotation_detail);
        ButterKnife.bind(this);

        // Read back with the same key that getStartIntent wrote.
        quotation = (Quotation) getIntent().getSerializableExtra(PARAM_QUOTATION);

        tvHeaderTitle.setText("报价详情");

        showCargoAdapter = new ShowCargoAdapter(llCargo);
        // Made visible here, but updateView hides the row again when the quotation has no amount.
        llQuotedPrice.setVisibility(View.VISIBLE);

        // Draws the passed-in data right away, so the screen is filled while the detail request is
        // pending.
        updateView();

        // The constructed presenter isn't stored; the next line reaches it through mPresenter,
        // relying on construction having set that field.
        new QuotationDetailPresenter(this);
        mPresenter.detailQuotation(quotation.getId());
    }

    /**
     * Does nothing when quotation is null; otherwise a null inquiry or status leaves the matching
     * text views empty rather than failing.
     */
    private void updateView() {
        if (quotation != null) {
            Inquiry inquiry = quotation.getInquiry();

            tvDeparture.setText(inquiry == null ? null : AddressUtils.getCityNameById(inquiry.getDeparture()));
            tvDepartureDate.setText(inquiry == null ? null : TimeUtils.format(inquiry.getDate(), TimeUtils.SDF_MdHHmm, null));
            tvStatus.setText(quotation.getStatus() == null ? null : quotation.getStatus().getDescription());
            tvDestination.setText(inquiry == null ? null : AddressUtils.getCityNameById(inquiry.getDestination()));
            // Here the null check is inside the call, so TimeUtils.format receives a null time
            // with a null fallback.
            tvDestinationDate.setText(TimeUtils.format(inquiry == null ? null : inquiry.getArrivalTime(), TimeUtils.SDF_MdHHmm, null));
            updatePriceView(quotation.getAmount());

            // Status picks the one available action: INVITED shows quote now, QUOTED shows cancel,
            // and any other status hides both.
            tvQuoteNow.setVisibility(quotation.getStatus() == QuotationStatus.INVITED ? View.VISIBLE : View.GONE);
            tvCancelQuotation.setVisibility(quotation.getStatus() == QuotationStatus.QUOTED ? View.VISIBLE : View.GONE);

            // The adapter was built on llCargo in onCreate; notifyDataSetChanged makes it redraw
            // from the new list, which is null when there is no inquiry.
            showCargoAdapter.setDataList(inquiry == null ? null : inquiry.getItems());
            showCargoAdapter.notifyDataSetChanged();

            // 货主留言
            if (inquiry != null && !TextUtils.isEmpty(inquiry.getNote())) {
                tvConsignorWord.setVisibility(View.VISIBLE);
                // The span covers indexes 0 to 5, the five-character label, so only the label
                // takes the dark color. For a note "轻放" the string has 7 characters, and indexes 5
                // and 6 keep the view's own color.
                SpannableString text = new SpannableString("货主捎话：" + inquiry.getNote());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.text_color_dark));
                text.setSpan(foregroundColorSpan, 0, "货主捎话：".length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvConsignorWord.setText(text);
            } else {
                tvConsignorWord.setVisibility(View.GONE);
            }

            // 司机留言
            if (!TextUtils.isEmpty(quotation.getNote())) {
                tvDriverWord.setVisibility(View.VISIBLE);
                // Same pattern for the driver's note: only the five-character label is colored.
                SpannableString text = new SpannableString("司机留言：" + quotation.getNote());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.text_color_dark));
                text.setSpan(foregroundColorSpan, 0, "司机留言：".length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDriverWord.setText(text);
            } else {
                tvDriverWord.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param price 报价金额
     */
    private void updatePriceView(BigDecimal price) {
        // A null amount, as after a cancel, hides the whole price row.
        if (price == null) {
            llQuotedPrice.setVisibility(View.GONE);
        } else {
            llQuotedPrice.setVisibility(View.VISIBLE);

            // Locale.CHINA fixes '.' as the decimal separator, and %.2f rounds a BigDecimal half
            // up to two places: 1234.5 gives "¥1234.50" and 12.345 gives "¥12.35". The size span
            // covers only index 0, shrinking the ¥ sign to 71% of the digits.
            SpannableString text = new SpannableString(String.format(Locale.CHINA, "¥%.2f", price));
            text.setSpan(new RelativeSizeSpan(0.71f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvQuotedPrice.setText(text);
        }

    }

    @OnClick({R.id.iv_header_back,
            R.id.tv_contact_consignor, R.id.tv_msds,
            R.id.tv_quote_now, R.id.tv_cancel_quotation})
    public void onViewClicked(View view) {
        // One handler serves every bound id; an unlisted id falls to default and is ignored.
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_contact_consignor:
                // Dialing needs the inquiry's member, so if any link in this chain is missing the
                // click does nothing.
                if (quotation != null
                        && quotation.getInquiry() != null
                        && quotation.getInquiry().getMember() != null) {
                    startActivity(IntentUtils.getDialIntentByPhone(quotation.getInquiry().getMember().getContact()));
                }
                break;
            case R.id.tv_msds:
                onMsdsClicked();
                break;
            case R.id.tv_quote_now:
                onQuoteNowClicked();
                break;
            case R.id.tv_cancel_quotation:
                onCancelQuotationClicked();
                break;
            default:
                break;
        }
    }

    private void onMsdsClicked() {
        // Built once; the item listener reads msdsAdapter's current list when tapped, so it sees
        // whatever updateDataList last supplied.
        if (msdsDialog == null) {
            msdsDialog = new SelectDialog(this, "MSDS报告");
            msdsAdapter = new MsdsAdapter();
            msdsAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes the filtered list given to the adapter. The stored msds
                    // text goes to JsonUtils to take the first file URL, which ViewImageActivity
                    // then shows.
                    String msds = msdsAdapter.getDataList().get(position).getMsds();
                    if (!TextUtils.isEmpty(msds)) {
                        startActivity(ViewImageActivity.getStartIntent(QuotationDetailActivity.this,
                                JsonUtils.getFirstUrlFromFileInfoList(msds)));
                    }
                }
            });
            msdsDialog.getRvContent().setAdapter(msdsAdapter);
        }

        // 有效的MSDS报告
        Inquiry inquiry = quotation.getInquiry();
        // Only non-null cargo with a non-empty msds value are listed. For three cargo where one
        // has msds, the dialog shows one row.
        List<Cargo> cargoList = inquiry == null ? null : inquiry.getItems();
        List<Cargo> msdsList = new ArrayList<>();
        if (cargoList != null) {
            for (Cargo c : cargoList) {
                if (c != null && !TextUtils.isEmpty(c.getMsds())) {
                    msdsList.add(c);
                }
            }
        }

        // An empty list shows a toast instead of an empty dialog.
        if (msdsList.size() == 0) {
            ToastUtils.show(this, "没有MSDS报告");
        } else {
            msdsAdapter.updateDataList(msdsList);
            msdsDialog.show();
        }
    }

    public void onCancelQuotationClicked() {
        if (cancelQuotationDialog == null) {
            cancelQuotationDialog = new NormalDialog(this, "取消报价");
            cancelQuotationDialog.getTvContent().setText("您确定要取消报价吗？");
            cancelQuotationDialog.getBtnObscure().setText("我再想想");

        }
        // The confirm listener is reattached on every open and reads quotation.getId() when
        // tapped, so it uses whichever quotation is current.
        cancelQuotationDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelQuotationDialog.dismiss();
                // The dialog closes before the request; the screen changes only when
                // onCancelQuotationSuccess runs.
                mPresenter.cancelQuotation(quotation.getId());
            }
        });
        cancelQuotationDialog.show();
    }

    private void onQuoteNowClicked() {
        if (quotation != null) {
            // The dialog, its inflated layout and both fields are built on the first open only;
            // later opens reuse them.
            if (quotePriceDialog == null) {
                quotePriceDialog = new NormalDialog(this, "报价");
                quotePriceDialog.setIvCloseVisible();
                quotePriceDialog.getBtnObvious().setText("确定");
                LinearLayout contentView = (LinearLayout) quotePriceDialog.setFlContentView(R.layout.layout_quote_price);

                etAmount = contentView.findViewById(R.id.et_amount);
                // Attached only at creation, because the field is reused and a second
                // addTextChangedListener would stack another watcher.
                etAmount.addTextChangedListener(new ViewUtils.DecimalTextWatcher(etAmount));
                etNote = contentView.findViewById(R.id.et_note);
            }

            if (quotePriceDialog != null) {

                // 点击确定关闭quotePriceDialog并发送报价请求
                quotePriceDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // new BigDecimal throws on empty or non-numeric text. The toast then
                        // returns without dismissing, so the user can correct the entry. "88.5"
                        // parses and the request proceeds.
                        String amountStr = etAmount.getText().toString();
                        BigDecimal amount;
                        try {
                            amount = new BigDecimal(amountStr);
                        } catch (Exception e) {
                            ToastUtils.show(QuotationDetailActivity.this, "请正确输入报价金额");
                            return;
                        }
                        // Closes first; the screen updates only when onQuotePriceSuccess runs.
                        quotePriceDialog.dismiss();
                        mPresenter.quotePrice(quotation.getId(), amount, etNote.getText().toString());
                    }
                });

                // Both fields are cleared on each open so a previous entry does not carry over.
                etAmount.setText(null);
                etNote.setText(null);

                quotePriceDialog.show();
            }
        }
    }

    @Override
    public void onDetailQuotationSuccess(Quotation quotation) {
        // The server's copy replaces the one from the Intent, then the views redraw from it.
        this.quotation = quotation;
        updateView();
    }

    @Override
    public void onQuotePriceSuccess(BigDecimal amount, String note) {
        // Mirrors the request locally instead of fetching again: QUOTED swaps the quote button for
        // cancel, and the amount shows in the price row.
        quotation.setStatus(QuotationStatus.QUOTED);
        quotation.setAmount(amount);
        quotation.setNote(note);
        updateView();

        // RESULT_OK tells the launching screen the quotation changed.
        setResult(RESULT_OK);
    }

    @Override
    public void onCancelQuotationSuccess() {
        // Reverts to INVITED and clears amount and note, so updateView hides the price row and
        // driver note and shows quote now again.
        quotation.setStatus(QuotationStatus.INVITED);
        quotation.setAmount(null);
        quotation.setNote(null);
        updateView();

        setResult(RESULT_OK);
    }
}
