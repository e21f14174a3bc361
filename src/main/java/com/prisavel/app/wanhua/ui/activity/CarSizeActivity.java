/*
 * Edits a car's size as three decimal fields: length, width and height. The three values are
 * stored on the Car as one string in its length property, joined by SIZE_SEPARATOR. The caller
 * passes the Car and an edit flag. On confirm, the joined size is written onto the car. In edit
 * mode the whole car is sent through the presenter's updateCar, and the car is returned as the
 * result only in onUpdateCarSuccess. Otherwise the car goes straight back to the caller with
 * RESULT_OK. The other contract callbacks do nothing here.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.app.Activity;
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

public class CarSizeActivity extends BaseActivity<CarDetailContract.Presenter>
        implements CarDetailContract.View {

    /**
     * Used both to join the size on confirm and to split it when the screen opens. split reads it
     * as a regex, and this character matches itself.
     */
    public static final String SIZE_SEPARATOR = "×";

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right_1)
    TextView tvHeaderRight1;

    @BindView(R.id.et_length)
    EditText etLength;
    @BindView(R.id.et_width)
    EditText etWidth;
    @BindView(R.id.et_height)
    EditText etHeight;

    private Car car;
    /**
     * When true, confirm saves through the presenter before returning. When false, the updated car
     * is only handed back to the caller.
     */
    private boolean edit;

    public static Intent getStartIntent(Context context, @NonNull Car car, boolean edit) {
        Intent intent = new Intent(context, CarSizeActivity.class);
        intent.putExtra("car", car);
        intent.putExtra("edit", edit);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_size);
        ButterKnife.bind(this);
        car = (Car) getIntent().getSerializableExtra("car");
        edit = getIntent().getBooleanExtra("edit", false);
        tvHeaderTitle.setText("车辆规格");
        tvHeaderRight1.setText("确定");
        etLength.addTextChangedListener(new ViewUtils.DecimalTextWatcher(etLength).setDigits(3));
        etWidth.addTextChangedListener(new ViewUtils.DecimalTextWatcher(etWidth).setDigits(3));
        etHeight.addTextChangedListener(new ViewUtils.DecimalTextWatcher(etHeight).setDigits(3));
        // Prefills the fields from a stored size. For example, "4.2×2.1×2.0" splits into three
        // parts. With "4.2×2.1", length and width are filled and then index 2 throws. The
        // exception is caught, so height stays empty. A null length throws before any field is
        // set.
        try {
            String sizeStr = car.getLength();
            String[] parts = sizeStr.split(SIZE_SEPARATOR);
            etLength.setText(parts[0]);
            etWidth.setText(parts[1]);
            etHeight.setText(parts[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewUtils.openInputForEditTextAfterLayout(this, etLength);
        new CarDetailPresenter(this);
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_right_1:
                String lengthStr = etLength.getText().toString();
                String widthStr = etWidth.getText().toString();
                String heightStr = etHeight.getText().toString();
                // All three fields are required. This check only rejects empty text, and any shape
                // limits come from the decimal watchers.
                if (TextUtils.isEmpty(lengthStr) || TextUtils.isEmpty(widthStr) ||
                        TextUtils.isEmpty(heightStr)) {
                    ToastUtils.show(this, "请正确输入车辆规格");
                    return;
                }
                // Example: "4.2", "2.1" and "2.0" become "4.2×2.1×2.0". The car is changed here,
                // before either branch runs, so the in-memory car holds the new size even if the
                // update later fails.
                car.setLength(lengthStr + SIZE_SEPARATOR + widthStr + SIZE_SEPARATOR + heightStr);
                if (edit) {
                    // Sends every stored field of the car, not only the size, with the type passed
                    // by its id.
                    mPresenter.updateCar(car.getId(), car.getNo(), car.getType().getId(),
                            car.getAllowTypes(), car.getLength(), car.getWeightCapacity(),
                            car.getDrivingLicense(), car.getOperatingLicense());
                } else {
                    // When not editing, the car is saved by whoever receives the result.
                    Intent intent = new Intent();
                    intent.putExtra("car", car);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onUploadLicenseSuccess(UploadResult result) {

    }

    @Override
    public void onGetAllCarTypesSuccess(List<CarType> carTypes) {

    }

    @Override
    public void onUpdateCarSuccess() {
        // The returned car carries the size written in onViewClicked.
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
