/*
 * Edits one car's load capacity, either for a car not yet saved or for an existing one updated
 * through the car-detail presenter. The car and an edit flag arrive in the intent, and onCreate
 * fills the field from the car. On confirm the text is written into the car. In edit mode an
 * update carrying every car field goes to the presenter, and the activity closes only in
 * onUpdateCarSuccess; otherwise the changed car returns at once. Either way the caller receives
 * the car under the "car" key with RESULT_OK.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.contract.CarDetailContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.CarType;
import com.prisavel.app.wanhua.entity.UploadResult;
import com.prisavel.app.wanhua.presenter.CarDetailPresenter;
import com.prisavel.app.wanhua.util.ToastUtils;
import com.prisavel.app.wanhua.util.ViewUtils;

import java.util.List;

public class WeightCapacityActivity extends BaseActivity<CarDetailContract.Presenter>
        implements CarDetailContract.View {

    @BindView(R.id.tv_header_title) TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right_1) TextView tvHeaderRight1;
    @BindView(R.id.et_weight_capacity) EditText etWeightCapacity;
    private Car car;
    /**
     * True when confirm must go through the presenter's update before closing.
     */
    private boolean edit;

    public static Intent getStartIntent(Context context, @NonNull Car car, boolean edit) {
        Intent intent = new Intent(context, WeightCapacityActivity.class);
        intent.putExtra("car", car);
        intent.putExtra("edit", edit);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_capacity);
        ButterKnife.bind(this);
        car = (Car) getIntent().getSerializableExtra("car");
        edit = getIntent().getBooleanExtra("edit", false);

        tvHeaderTitle.setText("承载重量");
        tvHeaderRight1.setText("确定");
        etWeightCapacity.addTextChangedListener(new ViewUtils.DecimalTextWatcher(etWeightCapacity));
        // If the car extra is absent, the resulting NullPointerException is caught here and the
        // field stays empty.
        try {
            etWeightCapacity.setText(car.getWeightCapacity());
        }catch (Exception e){
            e.printStackTrace();
        }
        ViewUtils.openInputForEditTextAfterLayout(this, etWeightCapacity);

        // Created after the views are bound; the edit branch of the confirm click calls
        // mPresenter.
        new CarDetailPresenter(this);
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_right_1:
                String weightCapacity = etWeightCapacity.getText().toString();
                // Only emptiness is checked here; any other text is stored as typed.
                if (TextUtils.isEmpty(weightCapacity)) {
                    ToastUtils.show(this, "请正确输入承载重量");
                    return;
                }
                // The car holds the new value before any request is sent; in edit mode the screen
                // stays open until onUpdateCarSuccess.
                car.setWeightCapacity(weightCapacity);
                if (edit) {
                    // Every field is resent, with the type reduced to its id, so the update
                    // carries the whole car and not just the new capacity.
                    mPresenter.updateCar(
                            car.getId(),
                            car.getNo(),
                            car.getType().getId(),
                            car.getAllowTypes(),
                            car.getLength(),
                            car.getWeightCapacity(),
                            car.getDrivingLicense(),
                            car.getOperatingLicense());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("car", car);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Not used by this screen's flow; present because the contract declares it.
     */
    @Override
    public void onAddCarSuccess() {
    }

    /**
     * Returns the car that already holds the new capacity, as the non-edit path does.
     */
    @Override
    public void onUpdateCarSuccess() {
        Intent intent = new Intent();
        intent.putExtra("car", car);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDeleteCarSuccess() {
    }

    @Override
    public void onGetAllCarTypesSuccess(List<CarType> carTypes) {
    }

    @Override
    public void onUploadLicenseSuccess(UploadResult result) {
    }
}
