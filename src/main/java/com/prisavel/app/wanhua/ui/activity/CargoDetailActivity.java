/*
 * Lets the user create a new cargo entry or edit an existing one, working on a single Cargo object
 * that every field screen updates. Tapping a row opens a sub-activity for a result (type, name,
 * weight) or the photo flow for the MSDS image, and onActivityResult writes the returned value
 * into cargo and refreshes that row. In edit mode each change immediately sets RESULT_OK with the
 * whole cargo, so the caller receives it however the screen closes. In add mode the result is set
 * only by the header confirm button, after the required fields are checked. The chosen photo is
 * compressed and handed to the presenter, and its upload callback stores the file in cargo as a
 * JSON list.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prisavel.app.wanhua.Const;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.contract.CargoDetailContract;
import com.prisavel.app.wanhua.entity.Cargo;
import com.prisavel.app.wanhua.entity.FileInfo;
import com.prisavel.app.wanhua.entity.UploadResult;
import com.prisavel.app.wanhua.entity.enums.AllowType;
import com.prisavel.app.wanhua.presenter.CargoDetailPresenter;
import com.prisavel.app.wanhua.ui.view.GetPhotoDialog;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.BitmapUtils;
import com.prisavel.app.wanhua.util.JsonUtils;
import com.prisavel.app.wanhua.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CargoDetailActivity extends BaseActivity<CargoDetailContract.Presenter> implements CargoDetailContract.View {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each must
     * stay distinct.
     */
    public static final int REQ_CARGO_TYPE = 101;
    public static final int REQ_CARGO_NAME = 102;
    public static final int REQ_CARGO_WEIGHT = 103;
    public static final int REQ_GET_PHOTO = 104;
    public static final int REQ_VIEW_PHOTO = 105;

    /**
     * Extra key used both for the incoming cargo to edit and for the cargo sent back in the result
     * Intent.
     */
    public static final String PARAM_CARGO = "cargo";

    /**
     * True when an existing cargo was passed in. It decides whether changes are returned at once,
     * and whether the confirm button and the give-up dialog take effect.
     */
    private boolean edit;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right_1)
    TextView tvHeaderRight1;
    @BindView(R.id.tv_cargo_type)
    TextView tvCargoType;
    @BindView(R.id.tv_cargo_name)
    TextView tvCargoName;
    @BindView(R.id.tv_cargo_weight)
    TextView tvCargoWeight;
    @BindView(R.id.tv_msds)
    TextView tvMsds;

    private NormalDialog giveUpDialog;
    private GetPhotoDialog getPhotoDialog;

    /**
     * The cargo being built or edited; it is non-null once onCreate has run, because a fresh Cargo
     * is made when no usable extra is given.
     */
    private Cargo cargo;

    /**
     * A null cargo leaves the extra out, which onCreate treats as add mode.
     */
    public static Intent getStartIntent(Context context, Cargo cargo) {
        Intent intent = new Intent(context, CargoDetailActivity.class);
        if (cargo != null) {
            intent.putExtra(PARAM_CARGO, cargo);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo_detail);
        ButterKnife.bind(this);

        if (getIntent().hasExtra(PARAM_CARGO)) {
            cargo = (Cargo) getIntent().getSerializableExtra(PARAM_CARGO);
        }
        // A missing extra and an extra that yields null both fall back to an empty Cargo in add
        // mode.
        if (cargo == null) {
            cargo = new Cargo();
        } else {
            edit = true;
        }

        // Only edit mode fills the rows from existing data; in add mode the rows start empty and
        // the header's right text is set to 确定 as the confirm button.
        if (edit) {
            tvHeaderTitle.setText("编辑货物");
            updateView();
        } else {
            tvHeaderTitle.setText("添加货物");
            tvHeaderRight1.setText("确定");
        }

        // The presenter instance is not kept in a local; later calls such as the MSDS upload go
        // through mPresenter.
        new CargoDetailPresenter(this);
    }

    private void updateView() {
        updateType();
        updateName();
        updateWeight();
        updateMsds();
    }

    private void updateType() {
        tvCargoType.setText(cargo.getType() == null ? null : cargo.getType().getTypeText());
    }

    private void updateName() {
        tvCargoName.setText(cargo.getName());
    }

    private void updateWeight() {
        // The stored integer weight is divided by 1000 as a double before Const.DF_WEIGHT formats
        // it and 吨 (tonnes) is appended. For example, 2500 becomes 2.5 before formatting. A null
        // weight clears the row.
        tvCargoWeight.setText(cargo.getWeight() == null ? null : String.format(Locale.CHINA, "%s吨", Const.DF_WEIGHT.format(cargo.getWeight().intValue() / 1000d)));
    }

    private void updateMsds() {
        // Shows only a marker that an MSDS file is present, not its name or URL.
        tvMsds.setText(cargo.getMsds() == null ? null : "已选择");
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_right_1, R.id.item_cargo_type, R.id.item_cargo_name, R.id.item_cargo_weight, R.id.item_msds})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                onBackClicked();
                break;
            case R.id.tv_header_right_1:
                // In edit mode the confirm button does nothing, because each change has already
                // set the result. In add mode type, name and weight are required and the MSDS is
                // optional.
                if (!edit) {
                    if (cargo.getType() == null || TextUtils.isEmpty(cargo.getName()) || cargo.getWeight() == null) {
                        ToastUtils.show(this, "请补充必要的货物信息");
                        return;
                    }
                    setResultOk(true);
                }
                break;
            case R.id.item_cargo_type:
                startActivityForResult(new Intent(this, CargoTypeActivity.class), REQ_CARGO_TYPE);
                break;
            case R.id.item_cargo_name:
                startActivityForResult(NameActivity.getStartIntent(this, "货物名称", cargo.getName(), null), REQ_CARGO_NAME);
                break;
            case R.id.item_cargo_weight:
                startActivityForResult(WeightActivity.getStartIntent(this, cargo.getWeight()), REQ_CARGO_WEIGHT);
                break;
            case R.id.item_msds:
                // With no MSDS yet, the photo picker opens. Otherwise the first stored URL opens
                // in the viewer, and a RESULT_OK from it (REQ_VIEW_PHOTO) reopens the picker to
                // replace the image.
                if (cargo.getMsds() == null) {
                    getPhoto();
                } else {
                    startActivityForResult(ViewImageActivity.getStartIntent(this, JsonUtils.getFirstUrlFromFileInfoList(cargo.getMsds()), true), REQ_VIEW_PHOTO);
                }
                break;
        }
    }

    private void getPhoto() {
        // The dialog is built once on first use and reused on later taps.
        if (getPhotoDialog == null) {
            getPhotoDialog = new GetPhotoDialog(this, new GetPhotoDialog.Callback() {
                @Override
                public void onTakePhoto() {
                    takePhoto();
                }

                @Override
                public void onChoosePhoto() {
                    choosePhoto();
                }
            });
        }
        getPhotoDialog.show();
    }

    /**
     * The camera and the gallery use the same crop settings (173:100 aspect, free-style crop
     * allowed) and both report under REQ_GET_PHOTO, so onActivityResult handles them the same way.
     */
    private void takePhoto() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath("/Pictures")
                .enableCrop(true)
                .withAspectRatio(173, 100)
                .freeStyleCropEnabled(true)
                .showCropGrid(false)
                .forResult(REQ_GET_PHOTO);
    }

    private void choosePhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .enableCrop(true)
                .withAspectRatio(173, 100)
                .freeStyleCropEnabled(true)
                .showCropGrid(false)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(REQ_GET_PHOTO);
    }

    @Override
    public void onBackPressed() {
        onBackClicked();
    }

    private void onBackClicked() {
        // Confirmation is asked only for a new cargo with at least one field entered. Edit mode
        // and an untouched new cargo close at once.
        if (!edit && (cargo.getType() != null || !TextUtils.isEmpty(cargo.getName()) || cargo.getWeight() != null)) {
            if (giveUpDialog == null) {
                giveUpDialog = new NormalDialog(this, "提醒");
                giveUpDialog.getTvContent().setText("您确定要放弃新增货物吗？");
            }
            // The listener is set again on every show; confirming dismisses the dialog and closes
            // the screen without setting a result.
            giveUpDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    giveUpDialog.dismiss();
                    finish();
                }
            });
            giveUpDialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CARGO_TYPE:
                // A cancelled or data-less result leaves the cargo unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    cargo.setType((AllowType) data.getSerializableExtra(CargoTypeActivity.PARAM_CARGO_TYPE));
                    if (edit) {
                        setResultOk(false);
                    }
                    updateType();
                }
                break;
            case REQ_CARGO_NAME:
                if (resultCode == RESULT_OK && data != null) {
                    cargo.setName(data.getStringExtra(NameActivity.PARAM_NAME));
                    if (edit) {
                        setResultOk(false);
                    }
                    updateName();
                }
                break;
            case REQ_CARGO_WEIGHT:
                // Weight also requires the extra to be present, so the 0 default of getIntExtra is
                // never stored.
                if (resultCode == RESULT_OK && data != null && data.hasExtra(WeightActivity.PARAM_WEIGHT)) {
                    cargo.setWeight(data.getIntExtra(WeightActivity.PARAM_WEIGHT, 0));
                    if (edit) {
                        setResultOk(false);
                    }
                    updateWeight();
                }
                break;
            case REQ_GET_PHOTO:
                if (resultCode == RESULT_OK && data != null) {
                    // Only the first selected item is used. Its cropped path (getCutPath) goes to
                    // BitmapUtils.compressUnderByte with the arguments 1000 and 1000, the bitmap
                    // is re-encoded as JPEG at quality 100, and the bytes are uploaded through the
                    // presenter. A null bitmap skips the upload.
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result.size() > 0) {
                        LocalMedia media = result.get(0);
                        Bitmap bitmap = BitmapUtils.compressUnderByte(media.getCutPath(), 1000, 1000);
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            mPresenter.uploadMsds(baos.toByteArray());
                        }
                    }
                }
                break;
            case REQ_VIEW_PHOTO:
                if (resultCode == RESULT_OK) {
                    getPhoto();
                }
                break;
        }
    }

    /**
     * Puts the current cargo into the result under PARAM_CARGO. finish is true only for the
     * add-mode confirm; edit-mode changes just refresh the pending result.
     */
    private void setResultOk(boolean finish) {
        Intent data = new Intent();
        data.putExtra(PARAM_CARGO, cargo);
        setResult(RESULT_OK, data);
        if (finish) {
            finish();
        }
    }

    @Override
    public void onUploadMsdsSuccess(UploadResult result) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileUrl(result.getUrl());
        fileInfo.setFileName(result.getName());
        cargo.setMsds(new Gson().toJson(Collections.singletonList(fileInfo)));
        if (edit) {
            setResultOk(false);
        }

        updateMsds();
    }

}
