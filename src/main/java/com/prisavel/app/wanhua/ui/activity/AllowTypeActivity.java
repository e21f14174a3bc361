/*
 * Lets the user pick the allowed transport types for a car passed in the start intent, using a
 * checkable list of every AllowType value with the car's current types already checked. On
 * confirm, the checked types are written onto the car. In edit mode the whole car is then sent
 * through the presenter's updateCar, and the car is returned only once onUpdateCarSuccess runs.
 * Otherwise the updated car goes straight back to the caller as the activity result under the
 * "car" extra.
 */
package com.prisavel.app.wanhua.ui.activity;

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
import com.prisavel.app.wanhua.entity.enums.AllowType;
import com.prisavel.app.wanhua.presenter.CarDetailPresenter;
import com.prisavel.app.wanhua.ui.adapter.AllowTypeAdapter;
import com.prisavel.app.wanhua.util.ToastUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 准运类型
 */
public class AllowTypeActivity extends BaseActivity<CarDetailContract.Presenter>
        implements CarDetailContract.View {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rv_allow_type)
    RecyclerView rvAllowType;
    @BindView(R.id.tv_header_right_1)
    TextView tvHeaderRight1;

    /**
     * Read from the "car" extra in onCreate and used without a null check, so callers must pass a
     * non-null car, as getStartIntent's annotation asks.
     */
    private Car car;
    /**
     * Chooses whether confirming saves through the presenter (true) or just hands the car back
     * (false); defaults to false when the extra is missing.
     */
    private boolean edit;

    private AllowTypeAdapter adapter;

    /**
     * The extra keys "car" and "edit" must match the ones read in onCreate.
     */
    public static Intent getStartIntent(Context context, @NonNull Car car, boolean edit) {
        Intent intent = new Intent(context, AllowTypeActivity.class);
        intent.putExtra("car", car);
        intent.putExtra("edit", edit);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allow_type);
        ButterKnife.bind(this);

        car = (Car) getIntent().getSerializableExtra("car");
        edit = getIntent().getBooleanExtra("edit", false);

        tvHeaderTitle.setText("准运类型");
        tvHeaderRight1.setText("确定");

        List<AllowType> allowTypes = Arrays.asList(AllowType.values());

        rvAllowType.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllowTypeAdapter();
        // Check mode lets taps toggle items, and the checked list is seeded from the car so
        // earlier choices show as selected.
        adapter.setChecking(true);
        adapter.updateDataList(allowTypes);
        adapter.updateCheckedDataList(car.getAllowTypes());
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items the adapter reports as not checkable cannot be toggled; the user gets a
                // toast explaining that instead.
                if (adapter.isItemCheckable(position)) {
                    adapter.changeItemCheckedState(position);
                } else {
                    ToastUtils.show(AllowTypeActivity.this, "暂不支持放射性危险品");
                }
            }
        });
        rvAllowType.setAdapter(adapter);

        // Created with this view; the confirm handler later calls updateCar on mPresenter in edit
        // mode.
        new CarDetailPresenter(this);
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_right_1: {
                List<AllowType> allowTypes = adapter.getCheckedDatas();
                // An empty selection is rejected with a toast, and the car keeps its previous
                // types.
                if (allowTypes.size() == 0) {
                    ToastUtils.show(this, "请选择准运类型");
                    return;
                }

                // Set before the branch, so both the saved car and the returned car carry the new
                // types.
                car.setAllowTypes(allowTypes);

                if (edit) {
                    // The screen stays open here; onUpdateCarSuccess returns the car and closes
                    // it.
                    mPresenter.updateCar(car.getId(), car.getNo(), car.getType().getId(), car.getAllowTypes(),
                            car.getLength(), car.getWeightCapacity(), car.getDrivingLicense(),
                            car.getOperatingLicense());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("car", car);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }
            default:
        }
    }

    /**
     * The add, delete, car-type and upload callbacks from the shared contract are not used by this
     * screen and are left empty.
     */
    @Override
    public void onAddCarSuccess() {
    }

    @Override
    public void onUpdateCarSuccess() {
        // Returns the car, including the types just saved, under the same "car" key the caller
        // reads.
        Intent intent = new Intent();
        intent.putExtra("car", car);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDeleteCarSuccess() {
    }

    @Override
    public void onGetAllCarTypesSuccess(List<CarType> carTypeList) {
    }

    @Override
    public void onUploadLicenseSuccess(UploadResult result) {
    }

}
