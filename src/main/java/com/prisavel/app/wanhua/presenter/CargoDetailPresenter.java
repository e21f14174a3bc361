/*
 * Uploads an MSDS file for the cargo detail screen through CommonService and reports the
 * UploadResult to the view. The bytes are wrapped as one multipart form part and sent through
 * initThread. The subscription is kept so disposeLoading() can pass it to the inherited overload.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.CargoDetailContract;
import com.prisavel.app.wanhua.entity.UploadResult;
import com.prisavel.app.wanhua.model.CommonService;

import io.reactivex.disposables.Disposable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CargoDetailPresenter extends CargoDetailContract.Presenter {
    private CommonService commonService;

    private Disposable uploadMsdsDisposable;

    public CargoDetailPresenter(CargoDetailContract.View view) {
        super(view);
        commonService = createService(CommonService.class);
    }

    @Override
    public void uploadMsds(@NonNull byte[] msds) {
        // No media type is given for the bytes, and upload takes the part list rather than the
        // whole MultipartBody.
        RequestBody requestBody = RequestBody.create(null, msds);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "license.jpg", requestBody)
                .build();
        initThread(commonService.upload(body.parts()))
                .subscribe(new BaseObserver<UploadResult>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Each new upload overwrites this field, so only the latest upload's
                        // subscription reaches disposeLoading().
                        uploadMsdsDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<UploadResult> responseBody) {
                        // The view is checked at delivery time because it may be gone by the time
                        // the upload finishes.
                        if (isViewAlive()) {
                            mViewRef.get().onUploadMsdsSuccess(responseBody.getData());
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        disposeLoading(uploadMsdsDisposable);
    }
}
