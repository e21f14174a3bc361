/*
 * Shows a paged list of the user's inquiries, filtered by an optional completion flag taken from
 * the fragment arguments. Each time the fragment is shown in layout it asks the presenter for page
 * 0. Scrolling calls the load-more listener, which asks for the page held in `pageCount`. The
 * presenter's start and stop callbacks set and clear the listener's loading flag around each
 * request. A successful response either replaces the list or appends to it, and turns load-more
 * off once the last page has arrived. `adapter` and `loadMoreScrollListener` are created in
 * `onCreateView`, so presenter callbacks must not arrive before the view exists.
 */
package com.prisavel.app.wanhua.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.prisavel.app.wanhua.contract.InquiryListContract;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.ui.activity.InquiryDetailActivity;
import com.prisavel.app.wanhua.ui.adapter.InquiryAdapter;
import com.prisavel.app.wanhua.util.DimensionUtils;

import java.util.List;

public class InquiryListFragment extends BaseFragment<InquiryListContract.Presenter> implements InquiryListContract.View {

    /**
     * Argument key for the completion filter; when the key is absent, `complete` stays null.
     */
    private static final String ARG_COMPLETE = "complete";

    private static final int INQUIRY_DETAIL_REQ = 101;

    Unbinder unbinder;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.rv_inquiry)
    RecyclerView rvInquiry;

    /**
     * Three states: null when no argument was given, otherwise true or false; it is passed to the
     * presenter unchanged.
     */
    private Boolean complete;

    /**
     * Page number to request on the next load-more, set to the last received page number plus one;
     * after page 0 arrives it is 1.
     */
    private int pageCount;
    private InquiryAdapter adapter;
    private LoadMoreScrollListener loadMoreScrollListener;

    /**
     * A null `complete` puts nothing into the bundle, so `onCreate` leaves the field null rather
     * than false.
     */
    public static InquiryListFragment newInstance(@Nullable Boolean complete) {
        InquiryListFragment fragment = new InquiryListFragment();
        Bundle args = new Bundle();
        if (complete != null) {
            args.putBoolean(ARG_COMPLETE, complete);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The `containsKey` check matters because `getBoolean` returns false for a missing key,
        // which would turn "no filter" into false.
        if (getArguments() != null && getArguments().containsKey(ARG_COMPLETE)) {
            complete = getArguments().getBoolean(ARG_COMPLETE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inquiry_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        rvInquiry.setLayoutManager(new LinearLayoutManager(getContext()));
        rvInquiry.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(1, new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(getContext(), 10), true, true), null));
        adapter = new InquiryAdapter();
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current list, so the detail screen opens with
                // the item on the clicked row.
                startActivityForResult(InquiryDetailActivity.getStartIntent(getContext(), adapter.getDataList().get(position)), INQUIRY_DETAIL_REQ);
            }
        });
        adapter.registerAdapterDataObserver(new EmptyViewObserver(rvInquiry, llNoData));
        rvInquiry.setAdapter(adapter);

        // Load-more always continues from `pageCount` and never refreshes.
        loadMoreScrollListener = new LoadMoreScrollListener() {
            @Override
            public void loadMore() {
                listMyInquiry(false);
            }
        };
        rvInquiry.addOnScrollListener(loadMoreScrollListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so nothing may touch `rvInquiry` or `llNoData`
        // after this.
        unbinder.unbind();
    }

    @Override
    public void onShowInLayout() {
        super.onShowInLayout();
        listMyInquiry(true);
    }

    /**
     * A refresh asks for page 0 and a load-more asks for `pageCount`, always 20 items per page;
     * after page 2 has loaded, load-more asks for page 3.
     */
    private void listMyInquiry(boolean refresh) {
        mPresenter.listMyInquiry(complete, refresh ? 0 : pageCount, 20);
    }

    @Override
    public void onStartLoad() {
        super.onStartLoad();
        // The loading flag stays set while a request is running and is cleared in `onStopLoad`.
        loadMoreScrollListener.setLoading(true);
    }

    @Override
    public void onListMyInquirySuccess(ResponseBody<List<Inquiry>> response) {
        // Example: `pageNo` 2 with `totalPage` 3 gives `pageCount` 3, and 3 < 3 is false, so
        // load-more turns off; a single page (0 of 1) turns it off at once.
        pageCount = response.getPageNo() + 1;
        loadMoreScrollListener.setEnable(pageCount < response.getTotalPage());
        // Page 0 replaces the whole list, so a refresh drops pages loaded earlier; any later page
        // is appended.
        if (response.getPageNo() == 0) {
            adapter.updateDataList(response.getData());
        } else {
            adapter.addDatas(response.getData());
        }
    }

    @Override
    public void onStopLoad() {
        super.onStopLoad();
        loadMoreScrollListener.setLoading(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads when the detail screen returns RESULT_OK. A cancelled result leaves the
        // list as it is.
        if (requestCode == INQUIRY_DETAIL_REQ && resultCode == Activity.RESULT_OK) {
            listMyInquiry(true);
        }
    }
}
