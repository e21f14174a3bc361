/*
 * Lets the user create a new route or edit an existing one. Which mode applies depends on whether
 * a Route arrives in the start intent. In add mode, every change to cars, departure, destination
 * or the special flag is written straight into route and redrawn, and nothing is sent until the
 * header button submits it through addRoute. In edit mode, each change is made on a copy held in
 * target and sent at once with updateRoute. Only onUpdateRouteSuccess swaps target into route, so
 * route keeps its old values until an update succeeds. Every presenter success sets RESULT_OK so
 * the caller can reload.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.prisavel.app.citypicker.Interface.OnCityItemClickListener;
import com.prisavel.app.citypicker.bean.CityBean;
import com.prisavel.app.citypicker.bean.DistrictBean;
import com.prisavel.app.citypicker.bean.ProvinceBean;
import com.prisavel.app.citypicker.cityjd.JDCityPicker;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.contract.RouteDetailContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.presenter.RouteDetailPresenter;
import com.prisavel.app.wanhua.ui.adapter.RouteCarAdapter;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.AddressUtils;
import com.prisavel.app.wanhua.util.ToastUtils;

import java.util.Collections;
import java.util.List;

public class RouteDetailActivity extends BaseActivity<RouteDetailContract.Presenter> implements RouteDetailContract.View {
    public static final String PARAM_EDIT = "edit";
    public static final String PARAM_ROUTE = "route";
    /**
     * Request code for the car-selection screen; onActivityResult takes a replacement route back
     * from it under PARAM_ROUTE.
     */
    public static final int CAR_REQ = 101;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right_1)
    TextView tvHeaderRight1;
    @BindView(R.id.flex_car)
    FlexboxLayout flexCar;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_departure)
    TextView tvDeparture;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.iv_special_route)
    ImageView ivSpecialRoute;
    @BindView(R.id.btn_delete_route)
    Button btnDeleteRoute;

    /**
     * Pending copy of route that carries one edit-mode change; it becomes route only when the
     * update succeeds.
     */
    private Route target;
    private Route route;
    /**
     * True when an existing route was passed in; it is set only in onCreate and decides between
     * add and edit behaviour everywhere below.
     */
    private boolean edit;

    private JDCityPicker departurePicker, destinationPicker;

    private RouteCarAdapter carAdapter;

    private NormalDialog giveUpDialog;
    private NormalDialog deleteDialog;

    /**
     * Passing null leaves out the extra, which makes the screen open in add mode.
     */
    public static Intent getStartIntent(Context pContext, Route pRoute) {
        Intent intent = new Intent(pContext, RouteDetailActivity.class);
        if (pRoute != null) {
            intent.putExtra(PARAM_ROUTE, pRoute);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);
        ButterKnife.bind(this);

        // The adapter is bound to the flexbox before updateView can run below, because updateView
        // fills it with the car list.
        carAdapter = new RouteCarAdapter(flexCar);

        if (getIntent().hasExtra(PARAM_ROUTE)) {
            route = (Route) getIntent().getSerializableExtra(PARAM_ROUTE);
        }
        // A missing or null route extra means add mode with an empty Route; otherwise the given
        // route is drawn at once.
        if (route == null) {
            route = new Route();
        } else {
            edit = true;
            updateView();
        }

        if (edit) {
            tvHeaderTitle.setText("线路详情");
            btnDeleteRoute.setVisibility(View.VISIBLE);
        } else {
            tvHeaderTitle.setText("新增线路");
            // Only add mode gets the submit text, and onViewClicked ignores the header button in
            // edit mode.
            tvHeaderRight1.setText("提交");
            btnDeleteRoute.setVisibility(View.GONE);
        }

        departurePicker = new JDCityPicker();
        departurePicker.init(this);
        departurePicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (edit) {
                    target = cloneRoute();
                    // No district, or a district id of "0", means only a city was picked, so the
                    // city id is stored. For example, a district id "0" under city id X stores X.
                    target.setDeparture((district == null || "0".equals(district.getId())) ? city.getId() : district.getId());
                    requestUpdateRoute();
                } else {
                    route.setDeparture((district == null || "0".equals(district.getId())) ? city.getId() : district.getId());
                    updateView();
                }
            }
        });
        destinationPicker = new JDCityPicker();
        destinationPicker.init(this);
        destinationPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (edit) {
                    target = cloneRoute();
                    // Only one destination is kept: the list is replaced with a single-element
                    // list, not appended to.
                    target.setDestinations(Collections.singletonList(
                            (district == null || "0".equals(district.getId())) ? city.getId() : district.getId()
                    ));
                    requestUpdateRoute();
                } else {
                    route.setDestinations(Collections.singletonList(
                            (district == null || "0".equals(district.getId())) ? city.getId() : district.getId()
                    ));
                    updateView();
                }
            }
        });

        // The presenter is built after the views and pickers exist; the picker callbacks and click
        // handlers that use mPresenter run only after onCreate returns.
        new RouteDetailPresenter(this);
    }

    /**
     * Sends all five fields of target, not just the changed one, so cloneRoute must fill every
     * field this request reads.
     */
    private void requestUpdateRoute() {
        mPresenter.updateRoute(target.getId()
                , target.getCars(), target.getDeparture(), target.getDestinations(), target.isSpecial());
    }

    /**
     * Copies the id, cars, departure, destinations and special flag into a new Route, so an edit
     * can be tried without touching route. Fields outside these five keep the new Route's
     * defaults.
     */
    private Route cloneRoute() {
        Route pRoute = new Route();
        pRoute.setId(route.getId());
        pRoute.setCars(route.getCars());
        pRoute.setDeparture(route.getDeparture());
        pRoute.setDestinations(route.getDestinations());
        pRoute.setSpecial(route.isSpecial());
        return pRoute;
    }

    /**
     * Redraws every field from route, so callers change route first and then call this.
     */
    private void updateView() {
        tvDeparture.setText(AddressUtils.getCityNameById(route.getDeparture()));

        List<String> destinations = route.getDestinations();
        // Only the first destination is shown; a null or empty list clears the text.
        tvDestination.setText((destinations == null || destinations.size() <= 0) ? null : AddressUtils.getCityNameById(destinations.get(0)));

        ivSpecialRoute.setImageResource(route.isSpecial() ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);

        List<Car> cars = route.getCars();
        // With at least one car, the flexbox shows the cars and the placeholder text is hidden;
        // with none, the reverse.
        if (cars != null && cars.size() > 0) {
            flexCar.setVisibility(View.VISIBLE);
            tvCar.setVisibility(View.GONE);
            carAdapter.setDataList(cars);
            carAdapter.notifyDataSetChanged();
        } else {
            flexCar.setVisibility(View.GONE);
            tvCar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpdateRouteSuccess() {
        setResult(Activity.RESULT_OK);
        route = target;
        updateView();
    }

    @Override
    public void onAddRouteSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteRouteSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onListCarSuccess(List<Car> pCars) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The car screen returns a whole route, which replaces the local one; a null data intent
        // leaves route as it was.
        if (requestCode == CAR_REQ && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                route = (Route) data.getSerializableExtra(PARAM_ROUTE);
                updateView();
                // In edit mode the car screen's change is treated as saved, so the caller is told
                // to reload. In add mode the route stays local until submitted.
                if (edit) {
                    setResult(Activity.RESULT_OK);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBackClicked();
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1,
            R.id.ll_car, R.id.ll_departure, R.id.ll_destination, R.id.iv_special_route,
            R.id.btn_delete_route})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                onBackClicked();
                break;
            case R.id.tv_header_right_1:
                if (!edit) {
                    onConfirm();
                }
                break;
            case R.id.ll_car:
                // The current route and mode are handed to the car screen, which answers through
                // onActivityResult with CAR_REQ.
                startActivityForResult(RouteCarActivity.getStartIntent(this, route, edit), CAR_REQ);
                break;
            case R.id.ll_departure:
                departurePicker.showCityPicker();
                break;
            case R.id.ll_destination:
                destinationPicker.showCityPicker();
                break;
            case R.id.iv_special_route:
                // The special flag follows the same split as the pickers: in edit mode, toggle a
                // copy and send it; in add mode, toggle route and redraw.
                if (edit) {
                    target = cloneRoute();
                    target.setSpecial(!target.isSpecial());
                    requestUpdateRoute();
                } else {
                    route.setSpecial(!route.isSpecial());
                    updateView();
                }
                break;
            case R.id.btn_delete_route:
                // The dialog is built once and reused. Its confirm button reads route's id when
                // pressed, so it deletes whichever route is shown at that moment.
                if (deleteDialog == null) {
                    deleteDialog = new NormalDialog(RouteDetailActivity.this, "删除线路");

                    deleteDialog.getTvContent().setText("您确定要删除此线路吗？");
                    deleteDialog.getBtnObscure().setText("暂不删除");
                    deleteDialog.getBtnObvious().setText("确认删除");
                    deleteDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dismiss();
                            mPresenter.deleteRoute(route.getId());
                        }
                    });
                }
                deleteDialog.show();
                break;
            default:
                break;
        }
    }

    private void onBackClicked() {
        // Edit-mode changes are sent as they happen, so leaving needs no check.
        if (edit) {
            finish();
        } else {
            List<Car> cars = route.getCars();
            List<String> destinations = route.getDestinations();
            // Add mode asks before discarding only when cars, departure or a destination have been
            // set. A route with only the special flag toggled is left without asking.
            if ((cars != null && cars.size() > 0)
                    || !TextUtils.isEmpty(route.getDeparture())
                    || (destinations != null && destinations.size() > 0)) {
                if (giveUpDialog == null) {
                    giveUpDialog = new NormalDialog(RouteDetailActivity.this, "提醒");

                    giveUpDialog.getTvContent().setText("您确定要放弃新增线路吗？");
                    giveUpDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            giveUpDialog.dismiss();
                            finish();
                        }
                    });
                }
                giveUpDialog.show();
            } else {
                finish();
            }
        }
    }

    /**
     * Submission needs a non-empty departure, a non-empty first destination and at least one car.
     * For example, a route with departure and destination set but no cars shows the toast and
     * sends nothing.
     */
    private void onConfirm() {
        List<String> destinations = route.getDestinations();
        String destination = (destinations != null && destinations.size() > 0) ? destinations.get(0) : null;
        if (TextUtils.isEmpty(route.getDeparture())
                || TextUtils.isEmpty(destination)
                || ((route.getCars() == null) || route.getCars().size() == 0)) {
            ToastUtils.show(this, "请补充必要的线路信息");
            return;
        }

        mPresenter.addRoute(route.getCars(), route.getDeparture(), route.getDestinations(), route.isSpecial());
    }
}
