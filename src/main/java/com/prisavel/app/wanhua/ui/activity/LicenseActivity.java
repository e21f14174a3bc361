/*
 * Edits one licence of a car, either driving or transport, as two photo slots called first and
 * second. onCreate parses the car's licence JSON and shows the first entry whose file name starts
 * with each slot's prefix. Tapping an empty slot opens the photo chooser, while tapping a filled
 * slot opens the image viewer, and an OK result from the viewer starts a replacement.
 * operatingIndex records which slot is being changed. The cropped image is compressed and sent to
 * uploadLicense. On success the slot is updated, the licence JSON on the car is rebuilt, and the
 * car is either saved with updateCar (edit mode) or returned as the result.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.contract.CarDetailContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.CarType;
import com.prisavel.app.wanhua.entity.FileInfo;
import com.prisavel.app.wanhua.entity.UploadResult;
import com.prisavel.app.wanhua.presenter.CarDetailPresenter;
import com.prisavel.app.wanhua.ui.view.GetPhotoDialog;
import com.prisavel.app.wanhua.util.BitmapUtils;
import com.prisavel.app.wanhua.util.JsonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Three of the contract's callbacks are left empty because this screen only uploads licences and
 * updates the car.
 */
public class LicenseActivity extends BaseActivity<CarDetailContract.Presenter> implements CarDetailContract.View {

    public static final int TYPE_DRIVING_LICENSE = 0;
    public static final int TYPE_TRANSPORT_LICENSE = 1;
    /**
     * Index 0 is the prefix for the first slot and index 1 for the second. The same indexes are
     * used by operatingIndex. The prefixes are matched in onCreate and written back as file names
     * after an upload.
     */
    public static final String[] IMAGE_NAME = {"home", "second"};

    public static final int REQ_GET_PHOTO = 101;
    /**
     * An OK result from the viewer for these codes means the user wants to replace that slot's
     * photo.
     */
    public static final int REQ_VIEW_FIRST = 102;
    public static final int REQ_VIEW_SECOND = 103;

    public static final String PARAM_LICENSE_TYPE = "license_type";

    /**
     * The car must be non-null because onCreate and every later step read it directly.
     */
    public static Intent getStartIntent(Context context, @NonNull Car car, boolean edit, int type) {
        Intent intent = new Intent(context, LicenseActivity.class);
        intent.putExtra("car", car);
        intent.putExtra("edit", edit);
        intent.putExtra(PARAM_LICENSE_TYPE, type);
        return intent;
    }

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.iv_second)
    ImageView ivSecond;

    private GetPhotoDialog getPhotoDialog;
    /**
     * Holds 0 or 1 and is set by the slot tap before any photo flow starts. onUploadLicenseSuccess
     * reads it later to decide which slot receives the upload.
     */
    private int operatingIndex;
    private Car car;
    private boolean edit;
    private int licenseType;
    /**
     * Each slot stays null until a matching entry is parsed or an upload succeeds. A null slot
     * makes a tap open the chooser directly.
     */
    private FileInfo firstFileInfo;
    private FileInfo secondFileInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        ButterKnife.bind(this);

        car = (Car) getIntent().getSerializableExtra("car");
        // Without the extra the screen runs in add mode, which returns the car to the caller
        // instead of saving it.
        edit = getIntent().getBooleanExtra("edit", false);
        licenseType = getIntent().getIntExtra(PARAM_LICENSE_TYPE, TYPE_DRIVING_LICENSE);
        if (licenseType == TYPE_DRIVING_LICENSE) {
            tvHeaderTitle.setText(edit ? "行驶证" : "添加行驶证");
            ivFirst.setImageResource(R.drawable.image_driving_license_1);
            ivSecond.setImageResource(R.drawable.image_driving_license_2);
        } else {
            tvHeaderTitle.setText(edit ? "运输证" : "添加运输证");
            ivFirst.setImageResource(R.drawable.image_transport_license_1);
            ivSecond.setImageResource(R.drawable.image_transport_license_2);
        }

        // Reads the driving licence or the operating licence field, depending on the type.
        List<FileInfo> list = JsonUtils.resolveFileInfoList(licenseType == TYPE_DRIVING_LICENSE ? car.getDrivingLicense() : car.getOperatingLicense());
        if (list != null) {
            // The source is an in-memory list, so blockingGet completes synchronously on the main
            // thread.
            List<FileInfo> firstList = Observable.fromIterable(list).filter(new Predicate<FileInfo>() {
                @Override
                public boolean test(FileInfo fileInfo) throws Exception {
                    // This is a prefix match. For example, both "home" and "home.jpg" fill the
                    // first slot, and entries with a null name are skipped.
                    return fileInfo != null && fileInfo.getFileName() != null && fileInfo.getFileName().startsWith(IMAGE_NAME[0]);
                }
            }).toList().blockingGet();
            // If several entries match, the earliest one in the stored list wins.
            if (firstList != null && firstList.size() > 0) {
                firstFileInfo = firstList.get(0);
                Glide.with(App.getInstance()).load(firstFileInfo.getFileUrl()).into(ivFirst);
            }
            List<FileInfo> secondList = Observable.fromIterable(list).filter(new Predicate<FileInfo>() {
                @Override
                public boolean test(FileInfo fileInfo) throws Exception {
                    return fileInfo != null && fileInfo.getFileName() != null && fileInfo.getFileName().startsWith(IMAGE_NAME[1]);
                }
            }).toList().blockingGet();
            if (secondList != null && secondList.size() > 0) {
                secondFileInfo = secondList.get(0);
                Glide.with(App.getInstance()).load(secondFileInfo.getFileUrl()).into(ivSecond);
            }
        }

        new CarDetailPresenter(this);
    }

    @OnClick({
            R.id.iv_header_back,
            R.id.iv_first,
            R.id.iv_second,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.iv_first:
                // The index is set on both branches, so a replacement started from the viewer
                // result still targets this slot.
                operatingIndex = 0;
                if (firstFileInfo == null) {
                    getPhoto();
                } else {
                    startActivityForResult(ViewImageActivity.getStartIntent(this, firstFileInfo.getFileUrl(), true), REQ_VIEW_FIRST);
                }
                break;
            case R.id.iv_second:
                operatingIndex = 1;
                if (secondFileInfo == null) {
                    getPhoto();
                } else {
                    startActivityForResult(ViewImageActivity.getStartIntent(this, secondFileInfo.getFileUrl(), true), REQ_VIEW_SECOND);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadLicenseSuccess(UploadResult result) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(result.getName());
        fileInfo.setFileUrl(result.getUrl());
        switch (operatingIndex) {
            case 0:
                firstFileInfo = fileInfo;
                // The server's name is overwritten with the slot prefix. For example, an upload
                // named "a.jpg" becomes "home", so the next parse places it in the first slot.
                firstFileInfo.setFileName(IMAGE_NAME[0]);
                Glide.with(App.getInstance()).load(firstFileInfo.getFileUrl()).into(ivFirst);
                break;
            case 1:
                secondFileInfo = fileInfo;
                secondFileInfo.setFileName(IMAGE_NAME[1]);
                Glide.with(App.getInstance()).load(secondFileInfo.getFileUrl()).into(ivSecond);
                break;
        }
        // The JSON is rebuilt before branching, so both updateCar and the returned car carry the
        // new licence list.
        updateLicenses();
        if (edit) {
            // In edit mode the whole car is sent. The result is set only when onUpdateCarSuccess
            // arrives.
            mPresenter.updateCar(car.getId(), car.getNo(), car.getType().getId(), car.getAllowTypes(),
                    car.getLength(), car.getWeightCapacity(), car.getDrivingLicense(), car.getOperatingLicense());
        } else {
            // In add mode the result is set right away, but the screen stays open so the other
            // slot can still be filled.
            Intent intent = new Intent();
            intent.putExtra("car", car);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void onUpdateCarSuccess() {
        Intent intent = new Intent();
        intent.putExtra("car", car);
        setResult(RESULT_OK, intent);
    }

    /**
     * Builds the list with the first slot before the second and leaves out empty slots. For
     * example, with only the second slot filled, the JSON holds one entry named "second".
     */
    private void updateLicenses() {
        List<FileInfo> list = new ArrayList<>();
        if (firstFileInfo != null) {
            list.add(firstFileInfo);
        }
        if (secondFileInfo != null) {
            list.add(secondFileInfo);
        }

        // Replaces the whole licence field of the selected type. Entries in the stored list that
        // matched neither prefix are not carried over.
        String json = new Gson().toJson(list);
        if (licenseType == TYPE_DRIVING_LICENSE) {
            car.setDrivingLicense(json);
        } else {
            car.setOperatingLicense(json);
        }
    }

    private void getPhoto() {
        if (getPhotoDialog == null) {
            getPhotoDialog = new GetPhotoDialog(this, new GetPhotoDialog.Callback() {
                @Override
                public void onTakePhoto() {
                    LicenseActivity.this.takePhoto();
                }

                @Override
                public void onChoosePhoto() {
                    LicenseActivity.this.choosePhoto();
                }
            });
        }
        getPhotoDialog.show();
    }

    private void takePhoto() {
        PictureSelector.create(LicenseActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath("/Pictures")
                .enableCrop(true)
                .withAspectRatio(173, 100)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)
                .showCropGrid(false)
                .forResult(REQ_GET_PHOTO);
    }

    private void choosePhoto() {
        PictureSelector.create(LicenseActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .enableCrop(true)
                .withAspectRatio(173, 100)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)
                .showCropGrid(false)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(REQ_GET_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_GET_PHOTO:
                if (resultCode == RESULT_OK && data != null) {
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    if (localMediaList.size() > 0) {
                        // Only the first returned item is used, via its cropped path.
                        Bitmap bitmap = BitmapUtils.compressUnderByte(localMediaList.get(0).getCutPath(), 1000, 1000);
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            // One upload per pick. The result arrives in onUploadLicenseSuccess,
                            // which relies on operatingIndex still holding the tapped slot.
                            mPresenter.uploadLicense(baos.toByteArray());
                        }
                    }
                }
                break;
            case REQ_VIEW_FIRST:
                if (resultCode == RESULT_OK) {
                    // operatingIndex was already set when the slot was tapped, so the new photo
                    // replaces that slot.
                    getPhoto();
                }
                break;
            case REQ_VIEW_SECOND:
                if (resultCode == RESULT_OK) {
                    getPhoto();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddCarSuccess() {

    }

    @Override
    public void onGetAllCarTypesSuccess(List<CarType> carTypeList) {

    }

    @Override
    public void onDeleteCarSuccess() {

    }
}
