/*
 * Shows all car types loaded by the presenter and assigns the tapped one to the Car the caller
 * passed in. With the edit flag set, the whole car is sent through updateCar, and the screen
 * returns the car with RESULT_OK only in onUpdateCarSuccess. Without it, the car returns straight
 * away. The list stays empty until onGetAllCarTypesSuccess supplies data. Back closes the screen
 * without a result, and the remaining contract callbacks do nothing.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.prisavel.app.wanhua.contract.CarDetailContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.CarType;
import com.prisavel.app.wanhua.entity.UploadResult;
import com.prisavel.app.wanhua.presenter.CarDetailPresenter;
import com.prisavel.app.wanhua.ui.adapter.CarTypeAdapter;

import java.util.List;

public class CarTypeActivity extends BaseActivity<CarDetailContract.Presenter>
        implements CarDetailContract.View {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @BindView(R.id.rv_car_type)
    RecyclerView rvCarType;

    private CarTypeAdapter adapter;

    private Car car;
    /**
     * When true, a tap saves through the presenter. When false, the chosen type is only handed
     * back to the caller.
     */
    private boolean edit;

    public static Intent getStartIntent(Context context, @NonNull Car car, boolean edit) {
        Intent intent = new Intent(context, CarTypeActivity.class);
        intent.putExtra("car", car);
        intent.putExtra("edit", edit);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type);
        ButterKnife.bind(this);
        car = (Car) getIntent().getSerializableExtra("car");
        edit = getIntent().getBooleanExtra("edit", false);
        tvHeaderTitle.setText("车辆类型");

        rvCarType.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarTypeAdapter();
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current data list, so taps only work on items
                // loaded by onGetAllCarTypesSuccess.
                car.setType(adapter.getDataList().get(position));
                if (edit) {
                    // The type id sent here is the one just chosen. Every other stored field of
                    // the car is sent unchanged.
                    mPresenter.updateCar(car.getId(), car.getNo(), car.getType().getId(),
                            car.getAllowTypes(), car.getLength(), car.getWeightCapacity(),
                            car.getDrivingLicense(), car.getOperatingLicense());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("car", car);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        rvCarType.setAdapter(adapter);

        // The adapter was set empty above. It gets its data only when the presenter reports the
        // car types.
        new CarDetailPresenter(this);
        mPresenter.getAllCarTypes();
    }

    @OnClick(R.id.iv_header_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
        }
    }

    @Override
    public void onUploadLicenseSuccess(UploadResult result) {

    }

    @Override
    public void onGetAllCarTypesSuccess(List<CarType> carTypes) {
        // Replaces the whole list, so positions from earlier taps no longer apply.
        adapter.updateDataList(carTypes);
    }

    @Override
    public void onUpdateCarSuccess() {
        // The returned car carries the type set in the item click handler.
        Intent intent = new Intent();
        intent.putExtra("car", car);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAddCarSuccess() {

    }

    @Override
    public void onDeleteCarSuccess() {

    }
}
