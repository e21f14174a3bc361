/*
 * Records a load or unload step for an order as a chosen time plus a grid of photos. A caller
 * starts it with getStartIntent, and onCreate seeds the time and photos from the order's matching
 * load or unload fields. Photos taken with the camera or picked from the gallery are compressed to
 * JPEG and sent to the presenter's uploadPhoto. Each successful upload comes back through
 * onUploadPhotoSuccess and is appended to the adapter. Confirming serializes the adapter list to
 * JSON and calls keepCarriage, and on success the time and JSON are returned as the activity
 * result. Leaving with photos present asks for confirmation first.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prisavel.app.timepicker.TimePickerDialog;
import com.prisavel.app.timepicker.listener.OnDateSetListener;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.contract.KeepCarriageContract;
import com.prisavel.app.wanhua.entity.FileInfo;
import com.prisavel.app.wanhua.entity.Order;
import com.prisavel.app.wanhua.entity.UploadResult;
import com.prisavel.app.wanhua.presenter.KeepCarriagePresenter;
import com.prisavel.app.wanhua.ui.adapter.PhotoAdapter;
import com.prisavel.app.wanhua.ui.view.GetPhotoDialog;
import com.prisavel.app.wanhua.ui.view.NormalDialog;
import com.prisavel.app.wanhua.util.BitmapUtils;
import com.prisavel.app.wanhua.util.DimensionUtils;
import com.prisavel.app.wanhua.util.JsonUtils;
import com.prisavel.app.wanhua.util.TimeUtils;
import com.prisavel.app.wanhua.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the contract View so the presenter can report upload and save results. It also
 * implements OnDateSetListener to receive the time picker's choice.
 */
public class KeepCarriageActivity extends BaseActivity<KeepCarriageContract.Presenter> implements KeepCarriageContract.View, OnDateSetListener {

    /**
     * Any keep type other than TYPE_LOAD is handled as an unload in both onCreate and
     * onBackClicked.
     */
    public static final int TYPE_LOAD = 0;
    public static final int TYPE_UNLOAD = 1;

    /**
     * These are the result extras set in onKeepCarriageSuccess: RESULT_TIME carries a Date and
     * RESULT_KEEP carries the submitted photo list as JSON.
     */
    public static final String RESULT_TIME = "time";
    public static final String RESULT_KEEP = "keep";
    /**
     * Camera and gallery requests share this code, and onActivityResult treats both the same way.
     */
    public static final int REQ_GET_PHOTO = 101;

    private static final String PARAM_KEEP_TYPE = "keep_type";
    private static final String PARAM_ORDER = "order";

    /**
     * onCreate reads the order's fields without a null check, so order must be non-null.
     */
    public static Intent getStartIntent(Context context, int type, Order order) {
        Intent intent = new Intent(context, KeepCarriageActivity.class);
        intent.putExtra(PARAM_KEEP_TYPE, type);
        intent.putExtra(PARAM_ORDER, order);
        return intent;
    }

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_time_lab)
    TextView tvTimeLab;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_header_right_1)
    TextView tvHeaderRight1;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;

    private TimePickerDialog timePicker;
    private GetPhotoDialog getPhotoDialog;
    private NormalDialog giveUpDialog;
    private NormalDialog removePhotoDialog;

    private int keepType;
    private Order order;

    /**
     * Starts as the current moment. It is then replaced by the order's saved time if one exists,
     * or by the picker's choice. This value is sent to keepCarriage and returned in the result.
     */
    private Date time;
    private PhotoAdapter adapter;

    /**
     * Set just before keepCarriage is called, so onKeepCarriageSuccess returns exactly the JSON
     * that was submitted.
     */
    private String keep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_carriage);
        ButterKnife.bind(this);

        // A missing extra defaults to a load.
        keepType = getIntent().getIntExtra(PARAM_KEEP_TYPE, TYPE_LOAD);
        order = (Order) getIntent().getSerializableExtra(PARAM_ORDER);

        tvHeaderRight1.setText("确定");

        // The current moment is the fallback time used when the order has no saved load or unload
        // time.
        time = new Date();
        updateTimeView();

        timePicker = new TimePickerDialog.Builder()
                .setTitleStringId("选择时间")
                .setCallBack(this)
                .setWheelItemTextSize(14)
                .build();

        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        BaseRvAdapter.SpaceParam space = new BaseRvAdapter.SpaceParam(DimensionUtils.dip2px(this, 10), false, true);
        rvPhotos.addItemDecoration(new BaseRvAdapter.ItemSpaceDecoration(3, space, space));
        adapter = new PhotoAdapter();
        // Turns on the trailing add tile and a delete button on each photo.
        adapter.setShowAdd(true);
        adapter.setShowDelete(true);
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions at or beyond the data count belong to the add tile. For example, with
                // 2 photos, position 2 opens getPhoto, while positions 0 and 1 open the viewer.
                if (position >= adapter.getDataCount()) {
                    getPhoto();
                } else {
                    FileInfo fileInfo = adapter.getDataList().get(position);
                    if (fileInfo != null) {
                        startActivity(ViewImageActivity.getStartIntent(KeepCarriageActivity.this, fileInfo.getFileUrl()));
                    }
                }
            }
        });
        // Deletion goes through a confirmation dialog rather than removing the photo at once.
        adapter.setOnSubViewClickListener(new PhotoAdapter.OnSubViewClickListener() {
            @Override
            public void onDeleteClick(int position) {
                onRemovePhoto(position);
            }
        });
        rvPhotos.setAdapter(adapter);

        if (keepType == TYPE_LOAD) {
            tvHeaderTitle.setText("装货留存");
            tvTimeLab.setText("装货时间");
            // An order's saved time is the one shown, and submitted unless the picker sets another.
            time = order.getLoadTime() == null ? time : order.getLoadTime();
            tvTime.setText(TimeUtils.format(order.getLoadTime(), TimeUtils.SDF_MdHHmm, null));
            // Existing photos are parsed from the order's stored JSON, so re-editing starts from
            // what was saved.
            adapter.updateDataList(JsonUtils.resolveFileInfoList(order.getLoadPic()));
        } else {
            tvHeaderTitle.setText("卸货留存");
            tvTimeLab.setText("卸货时间");
            // An order's saved time is the one shown, and submitted unless the picker sets another.
            time = order.getUnloadTime() == null ? time : order.getUnloadTime();
            tvTime.setText(TimeUtils.format(order.getUnloadTime(), TimeUtils.SDF_MdHHmm, null));
            adapter.updateDataList(JsonUtils.resolveFileInfoList(order.getUnloadPic()));
        }

        // mPresenter is first used in the click and result handlers, which run only after onCreate
        // has returned.
        new KeepCarriagePresenter(this);
    }

    /**
     * The dialog is built once and reused. The confirm listener is set again on every call so that
     * it captures the current position and not the one from the first tap.
     */
    private void onRemovePhoto(final int position) {
        FileInfo fileInfo = adapter.getDataList().get(position);
        if (fileInfo == null) return;
        if (removePhotoDialog == null) {
            removePhotoDialog = new NormalDialog(this, "提示");
            removePhotoDialog.getTvContent().setText("确定移除图片吗？");
        }
        removePhotoDialog.getBtnObvious().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePhotoDialog.dismiss();
                // Removes the item from the adapter's live list and then refreshes the whole grid,
                // so the add tile's position shifts down by one.
                adapter.getDataList().remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        removePhotoDialog.show();
    }

    private void updateTimeView() {
        tvTime.setText(TimeUtils.format(time, TimeUtils.SDF_MdHHmm, null));
    }

    @OnClick({
            R.id.iv_header_back,
            R.id.ll_time,
            R.id.tv_header_right_1,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                onBackClicked();
                break;
            case R.id.ll_time:
                timePicker.show(getSupportFragmentManager(), null);
                break;
            case R.id.tv_header_right_1:
                // At least one photo is required before saving.
                if (adapter.getDataCount() == 0) {
                    ToastUtils.show(this, "请补充必要的照片");
                } else {
                    // Serialized from the adapter's current list, which holds both photos loaded
                    // from the order and newly uploaded ones.
                    keep = new Gson().toJson(adapter.getDataList());
                    // The keep type is collapsed to a boolean, where true means load and false
                    // means unload.
                    mPresenter.keepCarriage(keepType == TYPE_LOAD, order.getId(), keep, time);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button uses the same photo check as the header back icon.
        onBackClicked();
    }

    /**
     * With no photos there is nothing to lose, so the screen closes at once. Otherwise a
     * confirmation is shown. The dialog text is fixed when the dialog is first built, which works
     * because keepType never changes after onCreate.
     */
    private void onBackClicked() {
        if (adapter.getDataCount() > 0) {
            if (giveUpDialog == null) {
                giveUpDialog = new NormalDialog(this, "提醒");
                giveUpDialog.getTvContent().setText(String.format(Locale.CHINA, "您确定要放弃%s吗？", keepType == TYPE_LOAD ? "装货" : "卸货"));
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

    private void getPhoto() {
        // The chooser dialog is created on first use and reused after that.
        if (getPhotoDialog == null) {
            getPhotoDialog = new GetPhotoDialog(this, new GetPhotoDialog.Callback() {
                @Override
                public void onTakePhoto() {
                    KeepCarriageActivity.this.takePhoto();
                }

                @Override
                public void onChoosePhoto() {
                    KeepCarriageActivity.this.choosePhoto();
                }
            });
        }
        getPhotoDialog.show();
    }

    /**
     * A camera capture returns a single image through REQ_GET_PHOTO.
     */
    private void takePhoto() {
        PictureSelector.create(KeepCarriageActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath("/Pictures")
                .forResult(REQ_GET_PHOTO);
    }

    private void choosePhoto() {
        PictureSelector.create(KeepCarriageActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .maxSelectNum(adapter.getMaxItemCount() - adapter.getDataCount())
                .forResult(REQ_GET_PHOTO);
    }

    @Override
    public void onUploadPhotoSuccess(UploadResult result) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(result.getName());
        fileInfo.setFileUrl(result.getUrl());
        adapter.addData(fileInfo);
    }

    @Override
    public void onKeepCarriageSuccess() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_TIME, time);
        intent.putExtra(RESULT_KEEP, keep);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millis) {
        // Replaces the time that will be submitted and refreshes the label.
        time = new Date(millis);
        updateTimeView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (requestCode == REQ_GET_PHOTO && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList.size() > 0) {
                List<byte[]> list = new ArrayList<>(localMediaList.size());
                for (LocalMedia localMedia : localMediaList) {
                    // A null bitmap is skipped, so the byte list can be shorter than the
                    // selection.
                    Bitmap bitmap = BitmapUtils.compressUnderByte(localMedia.getPath(), 1000, 1000);
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        list.add(baos.toByteArray());
                    }
                }
                // The whole batch goes to the presenter in one call. If every bitmap came back
                // null, the list is empty but is still passed.
                mPresenter.uploadPhoto(list);
            }
        }
    }
}
