/*
 * Shows and edits one car, or collects the fields for a new one, with a plate input driven by a
 * popup plate keyboard and a row per field that opens its own sub-screen. Each sub-screen receives
 * the current car and edit flag through startActivityForResult and returns an updated Car under
 * PARAM_CAR. onActivityResult swaps in that car and redraws through updateView. In edit mode the
 * plate is saved when the keyboard's confirm key is pressed, and this screen only marks RESULT_OK
 * for the caller. In add mode nothing is sent until the header confirm button passes onConfirm's
 * completeness check. Deletion goes through a confirmation dialog and then the presenter.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.prisavel.app.wanhua.entity.enums.AllowType;
import com.prisavel.app.wanhua.presenter.CarDetailPresenter;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.ToastUtils;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;
import com.parkingwang.keyboard.view.OnKeyboardChangedListener;

import java.util.List;
import java.util.Locale;

/**
 * 车辆管理
 */
public class CarDetailActivity extends BaseActivity<CarDetailContract.Presenter>
        implements CarDetailContract.View, InputView.OnFieldViewSelectedListener {

    /**
     * Intent extra keys; "car" is also the literal key AllowTypeActivity reads and writes, so the
     * two must stay equal.
     */
    public static final String PARAM_CAR = "car";
    public static final String PARAM_EDIT = "edit";

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.input_view)
    InputView inputView;
    @BindView(R.id.content_view)
    LinearLayout contentView;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_allow_type)
    TextView tvAllowType;
    @BindView(R.id.tv_car_size)
    TextView tvCarSize;
    @BindView(R.id.tv_weight_capacity)
    TextView tvWeightCapacity;
    @BindView(R.id.tv_driving_license)
    TextView tvDrivingLicense;
    @BindView(R.id.tv_transport_license)
    TextView tvTransportLicense;
    @BindView(R.id.btn_delete_car)
    TextView btnDeleteCar;
    @BindView(R.id.tv_header_right_1)
    TextView tvHeaderRight1;

    private NormalDialog giveUpDialog;
    private NormalDialog deleteDialog;
    private PopupWindow popupKeyboard;

    /**
     * Never null after onCreate: it is either the car from the intent or a new blank Car.
     */
    private Car car;
    /**
     * True only when a car arrived in the intent. It drives the title, the delete button, whether
     * the header confirm works, and whether changes are saved immediately.
     */
    private boolean edit;

    /**
     * Request codes for the sub-screens. onActivityResult treats all six the same way, so they
     * only need to be distinct from each other.
     */
    public static final int CAR_TYPE_REQ = 101;
    public static final int ALLOW_TYPE_REQ = 102;
    public static final int CAR_SIZE_REQ = 103;
    public static final int WEIGHT_CAPACITY_REQ = 104;
    public static final int DRIVING_LICENSE_REQ = 105;
    public static final int TRANSPORT_LICENSE_REQ = 106;

    /**
     * Passing null adds no extra, which makes onCreate open the screen in add mode.
     */
    public static Intent getStartIntent(Context context, Car car) {
        Intent intent = new Intent(context, CarDetailActivity.class);
        if (car != null) {
            intent.putExtra(PARAM_CAR, car);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        ButterKnife.bind(this);

        if (getIntent().hasExtra(PARAM_CAR)) {
            car = (Car) getIntent().getSerializableExtra(PARAM_CAR);
        }
        // A missing or null extra falls back to an empty car in add mode; any car from the intent
        // switches to edit mode.
        if (car == null) {
            car = new Car();
        } else {
            edit = true;
        }

        if (edit) {
            tvHeaderTitle.setText("车辆详情");
            btnDeleteCar.setVisibility(View.VISIBLE);

            // Only an existing car has values to show; a new car's rows stay blank.
            updateView();
        } else {
            tvHeaderTitle.setText("新增车辆");
            // Only add mode shows the header confirm text; in edit mode the button has no label
            // and onViewClicked ignores it.
            tvHeaderRight1.setText("确定");
            btnDeleteCar.setVisibility(View.GONE);
        }

        // Must run before any plate field can be selected, because onSelectedAt and onBackClicked
        // use popupKeyboard without a null check.
        initPlateKeyboard();

        new CarDetailPresenter(this);
    }

    /**
     * Holds the plate as of the last keyboard confirm; it is only written in onConfirmKey.
     */
    private String lastPlate = "";

    private void initPlateKeyboard() {
        // Inflated with contentView only for layout parameters (attach is false); the PopupWindow
        // created below hosts the view.
        View vKeyboardRoot = LayoutInflater.from(this).inflate(R.layout.layout_plate_keyboard, contentView, false);
        KeyboardView keyboardView = (KeyboardView) vKeyboardRoot.findViewById(R.id.keyboard_view);
        keyboardView.addKeyboardChangedListener(new OnKeyboardChangedListener.Simple() {
            @Override
            public void onConfirmKey() {
                // The confirm key copies the typed plate into the car. In edit mode the whole car
                // is saved at once, which relies on the car having a type because
                // getType().getId() is dereferenced.
                lastPlate = inputView.getNumber();
                car.setNo(lastPlate);
                if (edit) {
                    mPresenter.updateCar(car.getId(), car.getNo(), car.getType().getId(),
                            car.getAllowTypes(), car.getLength(), car.getWeightCapacity(),
                            car.getDrivingLicense(), car.getOperatingLicense());
                }
                popupKeyboard.dismiss();
            }
        });
        popupKeyboard = new PopupWindow(vKeyboardRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the keyboard dismiss the popup.
        popupKeyboard.setOutsideTouchable(true);
        // Connects the keyboard's keys to the fields of inputView.
        KeyboardInputController.with(keyboardView, inputView).useDefaultMessageHandler();
        // Selecting a plate field calls onSelectedAt, which is what brings up the keyboard popup.
        inputView.addOnFieldViewSelectedListener(this);
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1, R.id.item_car_type, R.id.item_allow_type,
            R.id.item_car_size, R.id.item_weight_capacity, R.id.item_driving_license,
            R.id.item_transport_license, R.id.btn_delete_car})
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
            case R.id.item_car_type:
                // Each sub-screen gets the current car and edit flag and is expected to return the
                // updated car under PARAM_CAR for onActivityResult.
                startActivityForResult(CarTypeActivity.getStartIntent(this, car, edit), CAR_TYPE_REQ);
                break;
            case R.id.item_allow_type:
                startActivityForResult(AllowTypeActivity.getStartIntent(this, car, edit), ALLOW_TYPE_REQ);
                break;
            case R.id.item_car_size:
                startActivityForResult(CarSizeActivity.getStartIntent(this, car, edit), CAR_SIZE_REQ);
                break;
            case R.id.item_weight_capacity:
                startActivityForResult(WeightCapacityActivity.getStartIntent(this, car, edit), WEIGHT_CAPACITY_REQ);
                break;
            case R.id.item_driving_license:
                startActivityForResult(LicenseActivity.getStartIntent(this, car, edit, LicenseActivity.TYPE_DRIVING_LICENSE), DRIVING_LICENSE_REQ);
                break;
            case R.id.item_transport_license:
                startActivityForResult(LicenseActivity.getStartIntent(this, car, edit, LicenseActivity.TYPE_TRANSPORT_LICENSE), TRANSPORT_LICENSE_REQ);
                break;
            case R.id.btn_delete_car: {
                // The dialog is built once. Its listener reads the car field when clicked, not a
                // captured copy, so it deletes the current car's id even after onActivityResult
                // has replaced the object.
                if (deleteDialog == null) {
                    deleteDialog = new NormalDialog(this, "删除车辆");
                    deleteDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                            mPresenter.deleteCar(car.getId());
                        }
                    });
                }

                // The prefix up to "[" is 9 characters, so index 8 is "[". The span's end,
                // length - 2, leaves out the final two characters. For example, a
                // 7-character plate gives length 19, and the span 8..17 covers "[plate]" including
                // the brackets.
                String content = String.format(Locale.CHINA, "您确定要删除车辆[%s]吗？", car.getNo());
                SpannableString spannableString = new SpannableString(content);
                int end = content.length() - 2;
                spannableString.setSpan(new RelativeSizeSpan(1.3f), 8, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.normal_red)),
                        8, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The message is rebuilt on every click, so a plate changed since the dialog was
                // first created shows correctly.
                deleteDialog.getTvContent().setText(spannableString);
                deleteDialog.show();
                break;
            }
            default:
        }
    }

    @Override
    public void onBackPressed() {
        onBackClicked();
    }

    /**
     * In edit mode changes have already gone through the presenter, so the screen just closes the
     * keyboard and leaves. In add mode it asks before throwing away entered data.
     */
    private void onBackClicked() {
        if (edit) {
            popupKeyboard.dismiss();
            finish();
        } else {
            List<AllowType> allowTypes = car.getAllowTypes();
            // Any single filled field triggers the dialog. For example, a car with only a weight
            // set asks for confirmation, while an untouched car leaves at once. A partly typed
            // plate does not count, because only a completed input is checked.
            if (inputView.isCompleted() || car.getType() != null || (allowTypes != null && allowTypes.size() > 0) ||
                    !TextUtils.isEmpty(car.getLength()) || car.getWeightCapacity() != null ||
                    !TextUtils.isEmpty(car.getDrivingLicense()) || !TextUtils.isEmpty(car.getOperatingLicense())) {
                if (giveUpDialog == null) {
                    giveUpDialog = new NormalDialog(this, "提醒");
                    giveUpDialog.getTvContent().setText("您确定要放弃新增车辆吗？");
                    giveUpDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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

    private void onConfirm() {
        // All of these must hold: a completed plate, a type, at least one allowed type, a length,
        // a weight and both license values. If any is missing, a toast is shown and nothing is
        // sent.
        if (!inputView.isCompleted() || car.getType() == null ||
                car.getAllowTypes() == null || car.getAllowTypes().size() <= 0 ||
                TextUtils.isEmpty(car.getLength()) || car.getWeightCapacity() == null ||
                TextUtils.isEmpty(car.getDrivingLicense()) || TextUtils.isEmpty(car.getOperatingLicense())) {
            ToastUtils.show(this, "请补充必要的车辆信息");
            return;
        }

        // The plate is read from inputView rather than car.getNo(), so a plate that was typed but
        // never confirmed on the keyboard is still used.
        mPresenter.addCar(inputView.getNumber(), car.getType().getId(),
                car.getAllowTypes(), car.getLength(), car.getWeightCapacity(),
                car.getDrivingLicense(), car.getOperatingLicense());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAR_TYPE_REQ:
            case ALLOW_TYPE_REQ:
            case CAR_SIZE_REQ:
            case WEIGHT_CAPACITY_REQ:
            case DRIVING_LICENSE_REQ:
            case TRANSPORT_LICENSE_REQ: {
                if (resultCode == RESULT_OK && data != null) {
                    // The whole car object is replaced with the copy the sub-screen returned, so
                    // any field changed there shows up here. Cancelled or empty results leave the
                    // current car untouched.
                    car = (Car) data.getSerializableExtra(PARAM_CAR);
                    updateView();
                    if (edit) {
                        // In edit mode this marks the caller's result as OK without closing, so
                        // CarListActivity reloads when the user eventually goes back.
                        setResult(RESULT_OK);
                    }
                }
                break;
            }
            default:
        }
    }

    private void updateView() {
        // The plate is only pushed into the input when present, so a blank car leaves the input
        // empty.
        if (!TextUtils.isEmpty(car.getNo())) {
            inputView.updateNumber(car.getNo());
        }
        if (car.getType() != null) {
            tvCarType.setText(car.getType().getName());
        }

        List<AllowType> allowTypes = car.getAllowTypes();
        StringBuilder builder = new StringBuilder();
        if (allowTypes != null && allowTypes.size() > 0) {
            // The loop walks the enum order, not the list order, so the text follows AllowType's
            // declaration order whatever order the items were checked in. Each type is followed by
            // "/", and the last "/" is removed: two checked types give "A/B/" and then "A/B". An
            // empty or null list gives an empty string.
            for (AllowType allowType : AllowType.values()) {
                if (allowTypes.contains(allowType)) {
                    builder.append(allowType.getTypeText()).append("/");
                }
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        tvAllowType.setText(builder.toString());

        tvCarSize.setText(car.getLength());
        // A null weight clears the row; otherwise the value is shown with the ton suffix.
        tvWeightCapacity.setText(car.getWeightCapacity() == null ? null : String.format(Locale.CHINA,
                "%s吨", car.getWeightCapacity()));
        // The license rows show a fixed "photographed" label whenever a value is present, never
        // the value itself.
        tvDrivingLicense.setText(TextUtils.isEmpty(car.getDrivingLicense()) ? null : "已拍照");
        tvTransportLicense.setText(TextUtils.isEmpty(car.getOperatingLicense()) ? null : "已拍照");
    }

    @Override
    public void onAddCarSuccess() {
        // After a successful add, the screen returns OK and closes so the list can reload.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpdateCarSuccess() {
        // After a successful update the screen only marks the result and stays open for further
        // edits.
        setResult(RESULT_OK);
    }

    @Override
    public void onDeleteCarSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetAllCarTypesSuccess(List<CarType> carTypeList) {
    }

    @Override
    public void onUploadLicenseSuccess(UploadResult result) {
    }

    @Override
    public void onSelectedAt(int index) {
        // The guard avoids re-showing the popup while it is already visible, for example when
        // moving between plate fields.
        if (!popupKeyboard.isShowing()) {
            popupKeyboard.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

}
