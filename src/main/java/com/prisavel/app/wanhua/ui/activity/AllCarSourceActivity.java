/*
 * Shows a paged list of car routes, filtered by date, departure city, destination city and extra
 * conditions chosen in `CarSourceConditionActivity`. Every filter change calls
 * `listCarSource(true)`, which asks the presenter for page 0. Scrolling near the end calls it with
 * `false` to fetch the next page. `onListRouteSuccess` replaces the list for page 0 and appends
 * otherwise. It also records the next page in `pageCount` and turns further loading on or off
 * against the total page count. `onStartLoad` and `onStopLoad` set and clear the scroll listener's
 * loading flag around each request.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.citypicker.Interface.OnCityItemClickListener;
import com.prisavel.app.citypicker.bean.CityBean;
import com.prisavel.app.citypicker.bean.DistrictBean;
import com.prisavel.app.citypicker.bean.ProvinceBean;
import com.prisavel.app.citypicker.cityjd.JDCityPicker;
import com.prisavel.app.timepicker.TimePickerDialog;
import com.prisavel.app.timepicker.data.Type;
import com.prisavel.app.timepicker.listener.OnDateSetListener;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.base.EmptyViewObserver;
import com.prisavel.app.wanhua.base.LoadMoreScrollListener;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.AllCarSourceContract;
import com.prisavel.app.wanhua.entity.CarType;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.presenter.AllCarSourcePresenter;
import com.prisavel.app.wanhua.ui.adapter.CarSourceAdapter;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.DimensionUtils;
import com.prisavel.app.wanhua.util.TimeUtils;

import java.util.Date;
import java.util.List;

public class AllCarSourceActivity extends BaseActivity<AllCarSourceContract.Presenter> implements AllCarSourceContract.View, OnDateSetListener,
        CarSourceAdapter.ConditionInterface {

    /**
     * This request code lets `onActivityResult` pick out the result of the conditions screen.
     */
    private static final int MORE_CONDITION_REQ = 101;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right_1)
    TextView tvHeaderRight1;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_departure)
    TextView tvDeparture;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.rv_car_source)
    RecyclerView rvCarSource;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private CarSourceAdapter adapter;

    private JDCityPicker departurePicker;
    private JDCityPicker destinationPicker;
    private TimePickerDialog datePicker;

    private String departure;

    private String destination;

    private Date date;

    /**
     * `conditions` is null until conditions are returned or after a reset. `listCarSource` then
     * passes null for both allowed types and car types.
     */
    private CarSourceConditionActivity.Conditions conditions;

    private NormalDialog clearConditionsDialog;

    private LoadMoreScrollListener loadMoreScrollListener;

    /**
     * `pageCount` is the index of the next page to request, set from the last response. A reset
     * request ignores it and asks for page 0.
     */
    private int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_car_source);
        ButterKnife.bind(this);

        tvHeaderTitle.setText("全部车源");
        tvHeaderRight1.setText("重置筛选");

        rvCarSource.setLayoutManager(new LinearLayoutManager(this));
        rvCarSource.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(LinearLayoutManager.VERTICAL,
                new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(this, 10), true, true), null));
        adapter = new CarSourceAdapter(this);
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the route detail for the item at the tapped position in the adapter's
                // current list.
                startActivity(RouteInfoActivity.getStartIntent(AllCarSourceActivity.this, adapter.getDataList().get(position)));
            }
        });
        adapter.registerAdapterDataObserver(new EmptyViewObserver(rvCarSource, llNoData));
        rvCarSource.setAdapter(adapter);
        // Loading more never resets, so it requests page `pageCount`.
        loadMoreScrollListener = new LoadMoreScrollListener() {
            @Override
            public void loadMore() {
                listCarSource(false);
            }
        };
        rvCarSource.addOnScrollListener(loadMoreScrollListener);

        departurePicker = new JDCityPicker();
        departurePicker.init(this);
        departurePicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The city id, not its name, becomes the filter, and province and district are
                // ignored. Any change restarts from the first page.
                departure = city.getId();
                tvDeparture.setText(city.getName());
                listCarSource(true);
            }
        });

        destinationPicker = new JDCityPicker();
        destinationPicker.init(this);
        destinationPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                destination = city.getId();
                tvDestination.setText(city.getName());
                listCarSource(true);
            }
        });

        // Picks year, month and day only. The minimum is the current time, so earlier dates cannot
        // be chosen.
        datePicker = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("选择时间")
                .setCallBack(this)
                .setMinMillseconds(System.currentTimeMillis())
                .setWheelItemTextSize(14)
                .build();

        new AllCarSourcePresenter(this);

        // The first load runs with every filter null.
        listCarSource(true);
    }

    /**
     * Requests 20 routes a page. `reset` asks for page 0. Otherwise it asks for `pageCount`, so
     * after a response with `pageNo` 2 the next request is page 3.
     */
    private void listCarSource(boolean reset) {
        mPresenter.listRoute(conditions == null ? null : conditions.getAllowTypes(), conditions == null ? null : conditions.getCarTypes(), date, departure, destination,
                reset ? 0 : pageCount, 20);
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1, R.id.tv_date, R.id.tv_departure, R.id.tv_destination, R.id.btn_deliver, R.id.ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_right_1:
                onClearConditions();
                break;
            case R.id.tv_date:
                datePicker.show(getSupportFragmentManager(), null);
                break;
            case R.id.tv_departure:
                departurePicker.showCityPicker();
                break;
            case R.id.tv_destination:
                destinationPicker.showCityPicker();
                break;
            case R.id.btn_deliver:
                startActivity(new Intent(this, FindCarActivity.class));
                break;
            case R.id.ll_more:
                // Passes the current conditions, which may be null, so the conditions screen can
                // start from them.
                startActivityForResult(CarSourceConditionActivity.getStartIntent(this, conditions), MORE_CONDITION_REQ);
                break;
        }
    }

    /**
     * The confirm dialog is built once, on first use, and reused. Confirming clears all four
     * filters and their labels, then reloads from page 0.
     */
    private void onClearConditions() {
        if (clearConditionsDialog == null) {
            clearConditionsDialog = new NormalDialog(this, "重置筛选");
            clearConditionsDialog.getTvContent().setText("您确定要重置全部筛选条件吗？");
            clearConditionsDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearConditionsDialog.dismiss();
                    departure = null;
                    tvDeparture.setText(null);
                    destination = null;
                    tvDestination.setText(null);
                    date = null;
                    tvDate.setText(null);
                    conditions = null;
                    listCarSource(true);
                }
            });
        }
        clearConditionsDialog.show();
    }

    @Override
    public void onStartLoad() {
        super.onStartLoad();
        // The listener is marked as loading while a request runs, and `onStopLoad` clears the flag
        // again.
        loadMoreScrollListener.setLoading(true);
    }

    @Override
    public void onGetAllCarTypesSuccess(List<CarType> types) {

    }

    @Override
    public void onListRouteSuccess(ResponseBody<List<Route>> body) {
        // Example: `pageNo` 0 with `totalPage` 3 gives `pageCount` 1, and loading stays enabled
        // because 1 < 3. `pageNo` 2 gives 3, which is not less than 3, so loading is disabled.
        pageCount = body.getPageNo() + 1;
        loadMoreScrollListener.setEnable(pageCount < body.getTotalPage());
        // Page 0 replaces the whole list, which covers every reset. Later pages are appended.
        if (body.getPageNo() == 0) {
            adapter.updateDataList(body.getData());
        } else {
            adapter.addDatas(body.getData());
        }
    }

    @Override
    public void onStopLoad() {
        super.onStopLoad();
        loadMoreScrollListener.setLoading(false);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The label shows the picked date in the `SDF_Md` pattern, while the full `Date` is kept
        // as the filter.
        date = new Date(millseconds);
        tvDate.setText(TimeUtils.format(date, TimeUtils.SDF_Md, null));
        listCarSource(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no data, keeps the current conditions. New conditions
        // are read under PARAM_CONDITIONS.
        if (MORE_CONDITION_REQ == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            conditions = (CarSourceConditionActivity.Conditions) data.getSerializableExtra(CarSourceConditionActivity.PARAM_CONDITIONS);
            listCarSource(true);
        }
    }

    @Override
    public Date getStartDate() {
        return date;
    }
}
