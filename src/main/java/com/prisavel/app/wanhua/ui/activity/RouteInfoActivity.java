/*
 * Shows a read-only summary of one route: company, departure, first destination, special flag, car
 * count, order count, mileage and the car list. The route passed in the intent is drawn
 * immediately. Then detailRoute is requested by its id, and onDetailRouteSuccess replaces the
 * route and redraws. The screen therefore shows the caller's copy first and then the presenter's
 * result. The company card opens the company screen, and the inquiry button dials the company's
 * service number.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.contract.RouteInfoContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.presenter.RouteInfoPresenter;
import com.prisavel.app.wanhua.ui.adapter.CarAdapter;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.DimensionUtils;
import com.prisavel.app.wanhua.util.IntentUtils;

import java.util.List;
import java.util.Locale;

public class RouteInfoActivity extends BaseActivity<RouteInfoContract.Presenter> implements RouteInfoContract.View {
    private static final String PARAM_ROUTE = "route";

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_departure)
    TextView tvDeparture;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_special_route)
    TextView tvSpecialRoute;
    @BindView(R.id.tv_car_count)
    TextView tvCarCount;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_total_mileage)
    TextView tvTotalMileage;
    @BindView(R.id.rv_car)
    RecyclerView rvCar;

    private CarAdapter adapter;

    private Route route;

    /**
     * The route is required: onCreate reads its id and fields without a null check.
     */
    public static Intent getStartIntent(Context pContext, @NonNull Route pRoute) {
        Intent intent = new Intent(pContext, RouteInfoActivity.class);
        intent.putExtra(PARAM_ROUTE, pRoute);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_info);
        ButterKnife.bind(this);

        route = (Route) getIntent().getSerializableExtra(PARAM_ROUTE);

        tvHeaderTitle.setText("线路详情");

        rvCar.setLayoutManager(new LinearLayoutManager(this));

        adapter = new CarAdapter();
        adapter.setOnViewHolderInitListener(new BaseRvAdapter.OnViewHolderInitListener<CarAdapter.ViewHolder>() {
            @Override
            public void onViewHolderInit(CarAdapter.ViewHolder pViewHolder) {
                // Each car row's padding is zeroed when its holder is created, leaving the spacing
                // between rows to the item decoration added below.
                pViewHolder.itemView.setPadding(0,0,0,0);
            }
        });
        rvCar.setAdapter(adapter);
        // The 10dp spacing is converted to pixels for this device's density before it is handed to
        // the decoration.
        rvCar.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(1, new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(this,10), true, true), null));

        // Drawing from the intent's route first fills the screen before the detail request
        // returns.
        updateView();

        new RouteInfoPresenter(this);
        mPresenter.detailRoute(route.getId());
    }

    /**
     * Rebuilds every field from route, so it is called again whenever route is replaced.
     */
    private void updateView() {
        tvCompany.setText(route.getCompany() == null ? null : route.getCompany().getName());
        tvDeparture.setText(AddressUtils.getCityNameById(route.getDeparture()));

        List<String> destinations = route.getDestinations();
        tvDestination.setText(
                (destinations == null || destinations.size() == 0)
                        ?
                        null
                        :
                        AddressUtils.getCityNameById(destinations.get(0)));

        tvSpecialRoute.setVisibility(route.isSpecial() ? View.VISIBLE : View.INVISIBLE);

        List<Car> cars = route.getCars();
        // A null car list counts as zero; three cars give "(3辆车)". Locale.CHINA fixes the number
        // formatting whatever the device locale is.
        tvCarCount.setText(String.format(Locale.CHINA, "(%d辆车)", (cars == null) ? 0 : cars.size()));
        tvOrderCount.setText(String.format(Locale.CHINA, "%d次", route.getOrderCount()));
        tvTotalMileage.setText(String.format(Locale.CHINA, "%d公里", route.getTotalMileage()));

        adapter.updateDataList(route.getCars());
    }

    @OnClick({R.id.iv_header_back, R.id.cv_company, R.id.btn_inquiry_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.cv_company:
                startActivity(CompanyInfoActivity.getStartIntent(this, route.getCompany()));
                break;
            case R.id.btn_inquiry_now:
                // Dialing starts only when a company with a non-empty service number is present;
                // otherwise the tap does nothing.
                if(route.getCompany()!=null && !TextUtils.isEmpty(route.getCompany().getServiceTel())){
                    startActivity(IntentUtils.getDialIntentByPhone(route.getCompany().getServiceTel()));
                }
                break;
        }
    }

    @Override
    public void onDetailRouteSuccess(Route pRoute) {
        this.route = pRoute;
        updateView();
    }
}
