/*
 * Handles the account screen: uploading a new portrait and saving the avatar and name. uploadPhoto
 * posts the image bytes as a multipart form and returns the upload result to the view. The view
 * can then pass the uploaded avatar value, with a name, to updateAccountInfo. On success that
 * method also updates the cached account in LoginManager. Both requests keep their Disposable for
 * disposeLoading.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.AccountInfoContract;
import com.prisavel.app.wanhua.entity.Member;
import com.prisavel.app.wanhua.entity.UploadResult;
import com.prisavel.app.wanhua.model.CommonService;
import com.prisavel.app.wanhua.model.MemberService;
import com.prisavel.app.wanhua.model.payload.UpdateMemberPayload;
import com.prisavel.app.wanhua.util.LoginManager;

import io.reactivex.disposables.Disposable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AccountInfoPresenter extends AccountInfoContract.Presenter {

    private CommonService commonService = createService(CommonService.class);
    private MemberService memberService = createService(MemberService.class);

    private Disposable uploadPhotoDisposable;
    private Disposable updateNameDisposable;

    public AccountInfoPresenter(AccountInfoContract.View view) {
        super(view);
    }

    @Override
    public void uploadPhoto(byte[] image) {
        // A null media type means the part carries no content type of its own.
        RequestBody body = RequestBody.create(null, image);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Sent as form field "file" with file name portrait.jpg; parts() passes the built parts to
        // the upload call.
        builder.addFormDataPart("file", "portrait.jpg", body);
        initThread(commonService.upload(builder.build().parts()))
                .subscribe(new BaseObserver<UploadResult>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        uploadPhotoDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<UploadResult> response) {
                        if (isViewAlive()) {
                            mViewRef.get().onUploadPhotoSuccess(response.getData());
                        }
                    }
                });
    }

    @Override
    public void updateAccountInfo(final String portrait, final String name) {
        UpdateMemberPayload member = new UpdateMemberPayload();
        member.setAvatar(portrait);
        member.setName(name);
        // Fully qualified because okhttp3.RequestBody is imported under the same simple name for
        // the upload.
        com.prisavel.app.wanhua.base.RequestBody<UpdateMemberPayload> requestBody = new com.prisavel.app.wanhua.base.RequestBody<>();
        requestBody.setData(member);
        initThread(memberService.update(requestBody))
                .subscribe(new BaseObserver<Void>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        updateNameDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Void> response) {
                       // The cached account is changed before the view check, so the local copy
                       // matches the server even if the screen has closed; it assumes
                       // getAccountInfo is not null.
                       Member accountInfo = LoginManager.getInstance().getAccountInfo();
                       accountInfo.setAvatar(portrait);
                       accountInfo.setName(name);
                        if (isViewAlive()) {
                            mViewRef.get().onUpdateNameSuccess();
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        // Cancels the upload and the update, whichever are still running.
        disposeLoading(uploadPhotoDisposable, updateNameDisposable);
    }

}
