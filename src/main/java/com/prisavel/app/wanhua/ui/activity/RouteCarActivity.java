/*
 * Lets the user pick which of their cars serve a Route. getStartIntent carries the route and an
 * edit flag; onCreate loads the car list through the presenter, and onListCarSuccess shows all
 * cars with those already on the route pre-checked. A header button toggles check-all and
 * uncheck-all, with its label kept in step by updateCheckAll. Confirming writes the checked cars
 * into the route: in edit mode the presenter updates it and onUpdateRouteSuccess returns it,
 * otherwise it is returned at once as the result under RouteDetailActivity.PARAM_ROUTE.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.contract.RouteDetailContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.presenter.RouteDetailPresenter;
import com.prisavel.app.wanhua.ui.adapter.CarAdapter;
import com.prisavel.app.wanhua.util.DimensionUtils;
import com.prisavel.app.wanhua.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.List;

public class RouteCarActivity extends BaseActivity<RouteDetailContract.Presenter> implements RouteDetailContract.View {
  @BindView(R.id.tv_header_title)
  TextView tvHeaderTitle;
  @BindView(R.id.tv_header_right_2)
  TextView tvHeaderRight2;
  @BindView(R.id.tv_header_right_1)
  TextView tvHeaderRight1;
  @BindView(R.id.rv_car_list)
  RecyclerView rvCarList;

  /**
   * Read from the intent; its car list is replaced with the checked cars on confirm.
   */
  private Route route;
  /**
   * Decides whether confirm saves through the presenter or only hands the route back.
   */
  private boolean edit;

  private CarAdapter adapter;

  /**
   * onCreate reads route with getSerializableExtra, so it travels as a Serializable.
   */
  public static Intent getStartIntent(Context context, Route route, boolean edit) {
    Intent intent = new Intent(context, RouteCarActivity.class);
    intent.putExtra("route", route);
    intent.putExtra("edit", edit);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_route_car);
    ButterKnife.bind(this);

    route = (Route) getIntent().getSerializableExtra("route");
    edit = getIntent().getBooleanExtra("edit", false);

    tvHeaderTitle.setText("线路车辆");
    tvHeaderRight2.setText("全选");
    tvHeaderRight1.setText("确定");

    rvCarList.setLayoutManager(new LinearLayoutManager(this));
    // A spacing of 10 dp, converted to pixels for the screen density, separates the car items.
    rvCarList.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(1, new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(this, 10.0F), true, true), null));
    adapter = new CarAdapter();
    adapter.setChecking(true);
    adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Only checkable items toggle, and the header label is recomputed after each toggle.
        if (adapter.isItemCheckable(position)) {
          adapter.changeItemCheckedState(position);
          updateCheckAll();
        }
      }
    });
    rvCarList.setAdapter(adapter);

    new RouteDetailPresenter(this);

    // Cars on the route are checked only once this list arrives in onListCarSuccess.
    mPresenter.listCar();
  }

  @Override
  public void onAddRouteSuccess() {

  }

  @Override
  public void onDeleteRouteSuccess() {

  }

  @Override
  public void onUpdateRouteSuccess() {
    // The returned route already holds the checked cars set before updateRoute was called.
    Intent intent = new Intent();
    intent.putExtra(RouteDetailActivity.PARAM_ROUTE, route);
    setResult(RESULT_OK, intent);

    finish();
  }

  @Override
  public void onListCarSuccess(List<Car> carList) {
    adapter.updateDataList(carList);

    final List<Car> carListChecked = route.getCars();
    // Matching is skipped when either list is null or empty, in which case only the header label
    // is updated.
    if (carList != null && carList.size() > 0 && carListChecked != null && carListChecked.size() > 0) {
      final Observable<Car> routeCheckedCars = Observable.fromIterable(carListChecked);
      // Check the listed cars that are already assigned to the route
      adapter.updateCheckedDataList(Observable.fromIterable(carList)
          .filter(new Predicate<Car>() {
            @Override
            public boolean test(final Car car) throws Exception {
              // Each listed car is kept if some route car has the same id, compared as long
              // values. Both Observables come from in-memory lists, so blockingGet returns
              // synchronously. Example: listed ids 1, 2, 3 and route ids 2, 5 leave only car 2
              // checked.
              return routeCheckedCars.any(new Predicate<Car>() {
                @Override
                public boolean test(Car routeCar) throws Exception {
                  return routeCar.getId().longValue() == car.getId().longValue();
                }
              }).blockingGet();
            }
          })
          .toList()
          .blockingGet());
    }

    updateCheckAll();
  }

  private void updateCheckAll() {
    // With fewer checked than listed, the button offers check-all; when all are checked, or the
    // list is empty (0 is not greater than 0), it offers uncheck-all.
    if (adapter.getItemCount() > adapter.getCheckedDatas().size()) {
      tvHeaderRight2.setText("全选");
    } else {
      tvHeaderRight2.setText("全不选");
    }
  }

  @OnClick({R.id.iv_header_back, R.id.tv_header_right_2, R.id.tv_header_right_1})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_header_back:
        finish();
        break;
      case R.id.tv_header_right_1:
        List<Car> checkedDatas = adapter.getCheckedDatas();
        // At least one car must be checked before the route can be confirmed.
        if (checkedDatas.size() == 0) {
          ToastUtils.show(this, "请选择线路车辆");
          break;
        }
        // The checked cars are stored in route before either path, so both return the same
        // selection.
        route.setCars(checkedDatas);
        if (edit) {
          // In edit mode the screen stays open until onUpdateRouteSuccess finishes it.
          mPresenter.updateRoute(route.getId(), route.getCars(), route.getDeparture(), route.getDestinations(), route.isSpecial());
        } else {
          Intent intent = new Intent();
          intent.putExtra(RouteDetailActivity.PARAM_ROUTE, route);
          setResult(RESULT_OK, intent);
          finish();
        }
        break;
      case R.id.tv_header_right_2:
        // The current label chooses the action: the full data list checks every car, and null
        // clears all checks.
        if ("全选".equals(tvHeaderRight2.getText())) {
          adapter.updateCheckedDataList(adapter.getDataList());
          updateCheckAll();
        } else {
          adapter.updateCheckedDataList(null);
          updateCheckAll();
        }
        break;
    }
  }
}
