/*
 * Shows a paged list of orders for the shipper side or the other side, optionally filtered by
 * completion. Pages of 20 are requested through the presenter. onShowInLayout reloads from page 0,
 * and the scroll listener asks for pageCount, which onListOrderSuccess moves forward from the page
 * number the server returns. onStartLoad and onStopLoad set and clear the listener's loading flag
 * around each request. Tapping an item opens the order detail, and the adapter's buttons open the
 * address, car assignment, load and unload screens; an OK result from any of them reloads the list
 * from page 0.
 */
package com.prisavel.app.wanhua.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.prisavel.app.wanhua.contract.OrderListContract;
import com.prisavel.app.wanhua.entity.Order;
import com.prisavel.app.wanhua.ui.activity.AddressInfoActivity;
import com.prisavel.app.wanhua.ui.activity.KeepCarriageActivity;
import com.prisavel.app.wanhua.ui.activity.OrderCarActivity;
import com.prisavel.app.wanhua.ui.activity.OrderDetailActivity;
import com.prisavel.app.wanhua.ui.adapter.OrderAdapter;
import com.prisavel.app.wanhua.util.DimensionUtils;

import java.util.List;

/**
 * 订单列表Fragment
 */
public class OrderListFragment extends BaseFragment<OrderListContract.Presenter> implements OrderListContract.View, OrderAdapter.OnSubViewClickListener {
    /**
     * Argument keys read back in onCreate.
     */
    private static final String ARG_SHIPPER = "shipper";
    private static final String ARG_COMPLETE = "complete";
    /**
     * One request code per launched screen; onActivityResult treats all five the same way.
     */
    private static final int REQ_ORDER_DETAIL = 101;
    private static final int REQ_ADDRESS_INFO = 102;
    private static final int REQ_ORDER_CAR = 103;
    private static final int REQ_LOAD_CARGO = 104;
    private static final int REQ_UNLOAD_CARGO = 105;

    Unbinder unbinder;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private boolean shipper;
    /**
     * Nullable on purpose: null means the completion condition is left out of the query, while
     * true or false filters by it.
     */
    private Boolean complete;
    private OrderAdapter adapter;
    private LoadMoreScrollListener loadMoreScrollListener;
    /**
     * Index of the next page to request; it stays 0 until the first successful load.
     */
    private int pageCount;

    public OrderListFragment() {
    }

    /**
     * @param shipper  true: 货主端
     * @param complete null: 不传该条件
     */
    public static OrderListFragment newInstance(boolean shipper, Boolean complete) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHIPPER, shipper);
        // The key is left out for null, so onCreate can tell "no condition" apart from false.
        if (complete != null) {
            args.putBoolean(ARG_COMPLETE, complete);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shipper = getArguments().getBoolean(ARG_SHIPPER);
            // getBoolean returns false for a missing key, so without this check a null condition
            // would turn into complete = false.
            if (getArguments().containsKey(ARG_COMPLETE)) {
                complete = getArguments().getBoolean(ARG_COMPLETE);
            }
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        // Vertical spacing of 10dp between items, converted to pixels for the current display.
        rvOrder.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(RecyclerView.VERTICAL, new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(getContext(), 10), true, true), null));

        adapter = new OrderAdapter(shipper);
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current data list, which holds every page
                // loaded so far.
                startActivityForResult(OrderDetailActivity.getStartIntent(getContext(), shipper,
                        adapter.getDataList().get(position)), REQ_ORDER_DETAIL);
            }
        });
        adapter.setOnSubViewClickListener(this);
        // The observer is given both the list and the no-data layout and follows the adapter's
        // data changes.
        adapter.registerAdapterDataObserver(new EmptyViewObserver(rvOrder, llNoData));
        rvOrder.setAdapter(adapter);

        loadMoreScrollListener = new LoadMoreScrollListener() {
            @Override
            public void loadMore() {
                listOrder(false);
            }
        };
        rvOrder.addOnScrollListener(loadMoreScrollListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears rvOrder and llNoData, so view callbacks must not touch them after this
        // point.
        unbinder.unbind();
    }

    @Override
    public void onShowInLayout() {
        super.onShowInLayout();
        // Each time the fragment is shown, the list is reloaded from the first page.
        listOrder(true);
    }

    private void listOrder(boolean refresh) {
        // A refresh asks for page 0; otherwise it asks for pageCount. For example, after page 2
        // has loaded, pageCount is 3 and the next request is for page 3, with 20 items.
        mPresenter.listOrder(shipper, complete, refresh ? 0 : pageCount, 20);
    }

    @Override
    public void onStartLoad() {
        super.onStartLoad();
        loadMoreScrollListener.setLoading(true);
    }

    @Override
    public void onListOrderSuccess(ResponseBody<List<Order>> responseBody) {
        // For example, pageNo 0 with totalPage 3 gives pageCount 1 and leaves loading more
        // enabled; pageNo 2 gives 3, and 3 < 3 is false, so loading more stops.
        pageCount = responseBody.getPageNo() + 1;
        loadMoreScrollListener.setEnable(pageCount < responseBody.getTotalPage());

        // Page 0 replaces the whole list, since it comes from a refresh; any later page is added
        // to the end.
        if (responseBody.getPageNo() == 0) {
            adapter.updateDataList(responseBody.getData());
        } else {
            adapter.addDatas(responseBody.getData());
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
        // All five request codes fall through to the same reload, so an added code needs its own
        // case here.
        switch (requestCode) {
            case REQ_ORDER_DETAIL:
            case REQ_ADDRESS_INFO:
            case REQ_ORDER_CAR:
            case REQ_LOAD_CARGO:
            case REQ_UNLOAD_CARGO:
                if (resultCode == Activity.RESULT_OK) {
                    listOrder(true);
                }
                break;
        }
    }

    @Override
    public void onFillAddressInfoClick(Order order) {
        startActivityForResult(AddressInfoActivity.getStartIntent(getContext(), order), REQ_ADDRESS_INFO);
    }

    @Override
    public void onDistributeCarClick(Order order) {
        startActivityForResult(OrderCarActivity.getStartIntent(getContext(), order), REQ_ORDER_CAR);
    }

    @Override
    public void onLoadCargoClick(Order order) {
        // The load and unload buttons open the same screen and differ only by the type constant,
        // with separate request codes.
        startActivityForResult(KeepCarriageActivity.getStartIntent(getContext(), KeepCarriageActivity.TYPE_LOAD, order), REQ_LOAD_CARGO);
    }

    @Override
    public void onUnloadCargoClick(Order order) {
        startActivityForResult(KeepCarriageActivity.getStartIntent(getContext(), KeepCarriageActivity.TYPE_UNLOAD, order), REQ_UNLOAD_CARGO);
    }

}
