/*
 * Lists the user's quotations, optionally limited to a set of statuses, in pages of 20 loaded on
 * scroll. A reload from page 0 happens when the fragment is shown, after a successful quote or
 * cancel, and on an OK result from the detail screen. The MSDS list, quote entry and cancel
 * confirmation dialogs are each built on first use and then reused. The quote and cancel confirm
 * buttons get a new click listener on every call, so they act on the quotation just tapped. The
 * pageCount logic matches the server's pageNo and totalPage, as in the order list.
 */
package com.prisavel.app.wanhua.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseFragment;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.base.EmptyViewObserver;
import com.prisavel.app.wanhua.base.LoadMoreScrollListener;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.QuotationListContract;
import com.prisavel.app.wanhua.entity.Cargo;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.entity.Quotation;
import com.prisavel.app.wanhua.entity.enums.QuotationStatus;
import com.prisavel.app.wanhua.ui.activity.QuotationDetailActivity;
import com.prisavel.app.wanhua.ui.activity.ViewImageActivity;
import com.prisavel.app.wanhua.ui.adapter.MsdsAdapter;
import com.prisavel.app.wanhua.ui.adapter.QuotationAdapter;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.ui.view.SelectDialog;
import com.prisavel.app.wanhua.util.DimensionUtils;
import com.prisavel.app.wanhua.util.IntentUtils;
import com.prisavel.app.wanhua.util.JsonUtils;
import com.prisavel.app.wanhua.util.ToastUtils;
import com.prisavel.app.wanhua.util.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 报价列表Fragment
 */
public class QuotationListFragment extends BaseFragment<QuotationListContract.Presenter> implements QuotationListContract.View, QuotationAdapter.OnSubViewClickListener {
    /**
     * The status array is stored as a Serializable under this key and cast back in onCreate.
     */
    private static final String ARG_STATUSES = "statuses";
    private static final int REQ_DETAIL = 101;

    Unbinder unbinder;
    @BindView(R.id.rv_quotation)
    RecyclerView rvQuotation;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * When this is null or empty, no status filter is sent.
     */
    private QuotationStatus[] statuses;

    private QuotationAdapter adapter;
    /**
     * These dialogs and views are created lazily and kept for the fragment's lifetime; etAmount
     * and etNote belong to the content of quotePriceDialog.
     */
    private SelectDialog msdsDialog;
    private MsdsAdapter msdsAdapter;
    private NormalDialog quotePriceDialog;
    private EditText etAmount;
    private EditText etNote;
    private NormalDialog cancelQuotationDialog;

    private LoadMoreScrollListener loadMoreScrollListener;
    private int pageCount;

    public QuotationListFragment() {
    }

    public static QuotationListFragment newInstance(QuotationStatus... statuses) {
        QuotationListFragment fragment = new QuotationListFragment();
        Bundle args = new Bundle();
        // The varargs array is stored as given; calling with no statuses stores an empty array,
        // which listMyQuotation treats as no filter.
        args.putSerializable(ARG_STATUSES, statuses);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            statuses = (QuotationStatus[]) getArguments().getSerializable(ARG_STATUSES);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quotation_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        rvQuotation.setLayoutManager(new LinearLayoutManager(getContext()));
        rvQuotation.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(RecyclerView.VERTICAL, new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(getContext(), 10), true, true), null));

        adapter = new QuotationAdapter();
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivityForResult(QuotationDetailActivity.getStartIntent(getContext(), adapter.getDataList().get(position)), REQ_DETAIL);
            }
        });
        adapter.setOnSubViewClickListener(this);
        adapter.registerAdapterDataObserver(new EmptyViewObserver(rvQuotation, llNoData));
        rvQuotation.setAdapter(adapter);

        loadMoreScrollListener = new LoadMoreScrollListener() {
            @Override
            public void loadMore() {
                listMyQuotation(false);
            }
        };
        rvQuotation.addOnScrollListener(loadMoreScrollListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onShowInLayout() {
        super.onShowInLayout();
        listMyQuotation(true);
    }

    public void listMyQuotation(boolean refresh) {
        // For example, newInstance(a, b) sends the list [a, b], while newInstance() sends null.
        // The page is 0 on refresh, otherwise pageCount.
        mPresenter.listMyQuotation(statuses != null && statuses.length != 0 ? Arrays.asList(statuses) : null, refresh ? 0 : pageCount, 20);
    }

    @Override
    public void onMsdsClick(List<Cargo> cargos) {
        // The dialog is built only once, and only when a context exists; later calls reuse it and
        // just swap its data.
        if (msdsDialog == null && getContext() != null) {
            msdsDialog = new SelectDialog(getContext(), "MSDS报告");
            msdsAdapter = new MsdsAdapter();
            msdsAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Each listed cargo's MSDS value is parsed for its first file URL, which is
                    // then opened in the image viewer.
                    String msds = msdsAdapter.getDataList().get(position).getMsds();
                    if (!TextUtils.isEmpty(msds)) {
                        startActivity(ViewImageActivity.getStartIntent(getContext(), JsonUtils.getFirstUrlFromFileInfoList(msds)));
                    }
                }
            });
            msdsDialog.getRvContent().setAdapter(msdsAdapter);
        }
        // Only non-null cargos with a non-empty MSDS value are kept. If none are left, a toast is
        // shown instead of an empty dialog.
        List<Cargo> data = new ArrayList<>();
        if (cargos != null) {
            for (Cargo cargo : cargos) {
                if (cargo != null && !TextUtils.isEmpty(cargo.getMsds())) {
                    data.add(cargo);
                }
            }
        }
        if (data.size() == 0) {
            ToastUtils.show(getContext(), "没有MSDS报告");
        } else {
            msdsAdapter.updateDataList(data);
            msdsDialog.show();
        }
    }

    @Override
    public void onContactConsignorClick(Inquiry inquiry) {
        // Dialing is skipped when the inquiry or its member is missing.
        if (inquiry != null && inquiry.getMember() != null) {
            startActivity(IntentUtils.getDialIntentByPhone(inquiry.getMember().getContact()));
        }
    }

    @Override
    public void onQuoteNowClick(Quotation quotation) {
        if (quotePriceDialog == null && getContext() != null) {
            quotePriceDialog = new NormalDialog(getContext(), "报价");
            quotePriceDialog.setIvCloseVisible();
            quotePriceDialog.getBtnObvious().setText("确定");
            LinearLayout contentView = (LinearLayout) quotePriceDialog.setFlContentView(R.layout.layout_quote_price);
            etAmount = contentView.findViewById(R.id.et_amount);
            // The decimal watcher is attached once, when the amount field is created.
            etAmount.addTextChangedListener(new ViewUtils.DecimalTextWatcher(etAmount));
            etNote = contentView.findViewById(R.id.et_note);
        }
        // The dialog can still be null here if there was no context when it was first needed.
        if (quotePriceDialog != null) {
            // The listener is replaced on each call so that the captured quotation is the one just
            // tapped, not the one from the first call.
            quotePriceDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigDecimal amount;
                    // new BigDecimal throws for empty or non-numeric text; for example, "12.5"
                    // parses, but "" shows the toast and leaves the dialog open.
                    try {
                        amount = new BigDecimal(etAmount.getText().toString());
                    } catch (Exception e) {
                        ToastUtils.show(getContext(), "请正确输入报价金额");
                        return;
                    }

                    // The dialog closes only after the amount has parsed; the note is sent as
                    // entered and may be empty.
                    quotePriceDialog.dismiss();
                    mPresenter.quotePrice(quotation.getId(), amount, etNote.getText().toString());
                }
            });

            // Both fields are cleared so that an earlier entry is not shown for a different
            // quotation.
            etAmount.setText(null);
            etNote.setText(null);
            quotePriceDialog.show();
        }
    }

    @Override
    public void onCancelQuotationClick(Quotation quotation) {
        if (cancelQuotationDialog == null && getContext() != null) {
            cancelQuotationDialog = new NormalDialog(getContext(), "取消报价");
            cancelQuotationDialog.getTvContent().setText("您确定要取消报价吗？");
            cancelQuotationDialog.getBtnObscure().setText("我再想想");
        }

        // The listener is rebound on each call for the same reason as in the quote dialog.
        cancelQuotationDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelQuotationDialog.dismiss();
                mPresenter.cancelQuotation(quotation.getId());
            }
        });

        cancelQuotationDialog.show();
    }

    @Override
    public void onStartLoad() {
        super.onStartLoad();
        loadMoreScrollListener.setLoading(true);
    }

    @Override
    public void onListMyQuotationSuccess(ResponseBody<List<Quotation>> responseBody) {
        // For example, pageNo 1 with totalPage 2 gives pageCount 2, and 2 < 2 disables further
        // loading; page 0 replaces the list and any later page is appended.
        pageCount = responseBody.getPageNo() + 1;
        loadMoreScrollListener.setEnable(pageCount < responseBody.getTotalPage());

        if (responseBody.getPageNo() == 0) {
            adapter.updateDataList(responseBody.getData());
        } else {
            adapter.addDatas(responseBody.getData());
        }
    }

    @Override
    public void onCancelQuotationSuccess() {
        listMyQuotation(true);
    }

    @Override
    public void onQuotePriceSuccess() {
        listMyQuotation(true);
    }

    @Override
    public void onStopLoad() {
        super.onStopLoad();
        loadMoreScrollListener.setLoading(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the detail screen triggers a reload; other codes and results are
        // ignored.
        if (requestCode == REQ_DETAIL && resultCode == Activity.RESULT_OK) {
            listMyQuotation(true);
        }
    }
}
