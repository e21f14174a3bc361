/*
 * Edits the logged-in member's profile: portrait, name and phone. Fields are displayed from
 * LoginManager's cached Member. A portrait comes from the camera or gallery through
 * PictureSelector with a square crop. It is then compressed, re-encoded as JPEG and uploaded, and
 * the upload result is saved as the avatar together with the current name. A name comes back from
 * NameActivity and is saved together with the current avatar. A phone change happens in
 * ResetMobileActivity, and this screen only refreshes afterwards.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.contract.AccountInfoContract;
import com.prisavel.app.wanhua.entity.FileInfo;
import com.prisavel.app.wanhua.entity.Member;
import com.prisavel.app.wanhua.entity.UploadResult;
import com.prisavel.app.wanhua.presenter.AccountInfoPresenter;
import com.prisavel.app.wanhua.ui.view.GetPhotoDialog;
import com.prisavel.app.wanhua.util.BitmapUtils;
import com.prisavel.app.wanhua.util.JsonUtils;
import com.prisavel.app.wanhua.util.LoginManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

public class AccountInfoActivity extends BaseActivity<AccountInfoContract.Presenter> implements AccountInfoContract.View {

    /**
     * Request codes that let onActivityResult tell the photo, name and phone results apart.
     */
    private static final int REQ_GET_PHOTO = 101;
    private static final int REQ_NAME = 102;
    private static final int REQ_PHONE = 103;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Created on the first portrait tap and reused. Its callback chooses between the camera and
     * the gallery.
     */
    private GetPhotoDialog getPhotoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);

        ButterKnife.bind(this);
        tvHeaderTitle.setText("编辑资料");

        // Fills the view from the local cache before the presenter exists, so nothing here waits
        // on the network.
        updateAccountView();
        new AccountInfoPresenter(this);  // 创建presenter实例，建立View与Presenter的关联
    }

    private void updateAccountView() {
        //显示个人信息
        Member member = LoginManager.getInstance().getAccountInfo();
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.ic_default_portrait)
                .error(R.drawable.ic_default_portrait);
        // A null model or a failed load ends on the error drawable, which is the default portrait.
        Glide.with(App.getInstance())
                .load(member == null ? null : JsonUtils.getFirstUrlFromFileInfoList(member.getAvatar()))
                .apply(options)
                .into(ivPortrait);
        tvName.setText(member == null ? null : member.getName());
        tvPhone.setText(member == null ? null : member.getContact());
    }

    @OnClick({R.id.iv_header_back,
            R.id.iv_portrait,
            R.id.ll_name,
            R.id.ll_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back: {
                finish();
            }
            break;
            case R.id.iv_portrait: {
                getPhoto();
            }
            break;
            case R.id.ll_name: {

                // The currently shown name is passed in as the starting value. The result comes
                // back under NameActivity.PARAM_NAME.
                startActivityForResult(NameActivity.getStartIntent(this, "修改姓名",
                        tvName.getText().toString(), null), REQ_NAME);
            }
            break;
            case R.id.ll_phone: {
                // Only the result code is used when this returns. The new number is read from
                // LoginManager.
                startActivityForResult(new Intent(this, ResetMobileActivity.class), REQ_PHONE);
            }
            break;
            default:
                break;
        }
    }

    private void getPhoto() {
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

    private void takePhoto() {
        // Both entry points end in REQ_GET_PHOTO with a 1:1 crop, so onActivityResult handles them
        // the same way.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath("/Pictures")//自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .withAspectRatio(1, 1)//裁剪比例
                .forResult(REQ_GET_PHOTO);
    }

    private void choosePhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)// 是否裁剪
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .withAspectRatio(1, 1)//裁剪比例
                .forResult(REQ_GET_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_GET_PHOTO: {
                // A cancelled pick or a missing intent does nothing.
                if (resultCode == RESULT_OK && data != null) {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used. With cropping enabled, its cut path points at
                    // the square crop.
                    if (result.size() > 0) {
                        //裁剪好的路径
                        Bitmap bitmap = BitmapUtils.compressUnderByte(result.get(0).getCutPath(),
                                500, 500);
                        // compressUnderByte may return null, in which case nothing is uploaded.
                        if (bitmap != null) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // Re-encodes the compressed bitmap as JPEG at quality 100 into memory,
                            // and these bytes are what gets uploaded.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            mPresenter.uploadPhoto(bos.toByteArray());
                        }
                    }
                }
            }
            break;
            case REQ_NAME: {
                if (resultCode == RESULT_OK && data != null) {
                    // Keeps the current avatar and sends the new name. This assumes getAccountInfo
                    // is not null while the screen is open.
                    mPresenter.updateAccountInfo(LoginManager.getInstance().getAccountInfo().getAvatar()
                            , data.getStringExtra(NameActivity.PARAM_NAME));
                }
            }
            break;
            case REQ_PHONE: {
                // The phone is changed by the other screen, so this only redraws from
                // LoginManager.
                if (resultCode == RESULT_OK) {
                    updateAccountView();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onUploadPhotoSuccess(UploadResult result) {
        // Wraps the upload result in a one-element FileInfo list as JSON. That is the same avatar
        // shape that updateAccountView reads back through getFirstUrlFromFileInfoList.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(result.getName());
        fileInfo.setFileUrl(result.getUrl());
        // Saves the new avatar while keeping the current name, so one update call covers both
        // fields.
        mPresenter.updateAccountInfo(new Gson().toJson(Collections.singletonList(fileInfo))
                , LoginManager.getInstance().getAccountInfo().getName());
    }

    @Override
    public void onUpdateNameSuccess() {
        // Rereads the member from LoginManager, so the new name or portrait appears only once the
        // stored account info holds it.
        updateAccountView();
    }
}
