/*
 * Records the loading or unloading of an order. uploadPhoto sends each photo as its own multipart
 * request through CommonService and reports each UploadResult to the view. keepCarriage is a
 * separate call that sends an order id, a photos string and a time to OrderService.load or
 * OrderService.unload, chosen by isLoad. Both flows store their Disposable so disposeLoading can
 * cancel either one.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.KeepCarriageContract;
import com.prisavel.app.wanhua.entity.UploadResult;
import com.prisavel.app.wanhua.model.CommonService;
import com.prisavel.app.wanhua.model.OrderService;
import com.prisavel.app.wanhua.model.payload.KeepCarriagePayload;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class KeepCarriagePresenter extends KeepCarriageContract.Presenter {
    
    private Disposable keepCarriageDisposable;
    private Disposable uploadPhotoDisposable;
    private CommonService commonService = createService(CommonService.class);
    private OrderService orderService = createService(OrderService.class);
    
    public KeepCarriagePresenter(KeepCarriageContract.View view) {
        super(view);
    }
    
    @Override
    public void uploadPhoto(List<byte[]> photos) {
        // A null or empty list returns without sending any request or calling the view.
        if (photos == null || photos.size() == 0) {
            return;
        }
        List<Observable<ResponseBody<UploadResult>>> observables = new ArrayList<>();
        for (byte[] photo : photos) {
            // No media type is given, so the raw bytes are sent without a content type on the
            // part.
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(null, photo);
            // Every photo uses the same form field name, "file", and the same file name.
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", "keepCarriage.jpg", requestBody)
                    .build();
            Observable<ResponseBody<UploadResult>> observable = commonService.upload(body.parts());
            observables.add(observable);
        }
    
        // concat starts each upload only after the previous one completes, so uploads run one at a
        // time in list order. An error ends the stream, so photos after a failed one are not
        // uploaded.
        Observable<ResponseBody<UploadResult>> concat = Observable.concat(observables);
    
        initThread(concat).subscribe(new BaseObserver<UploadResult>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                uploadPhotoDisposable = d;
            }
            
            @Override
            public void onSuccess(@NonNull ResponseBody<UploadResult> response) {
                if (isViewAlive()) {
                    // Called once for each successful upload response, so a caller sending three
                    // photos should expect up to three calls.
                    mViewRef.get().onUploadPhotoSuccess(response.getData());
                }
            }
        });
    }
    
    @Override
    public void keepCarriage(boolean isLoad, Long id, String photos, Date time) {
        KeepCarriagePayload payload = new KeepCarriagePayload();
        payload.setId(id);
        // photos here is a String, not the uploaded bytes; its format is whatever the caller
        // builds, for example from the upload results.
        payload.setPhotos(photos);
        payload.setTime(time);
        com.prisavel.app.wanhua.base.RequestBody<KeepCarriagePayload> req = new com.prisavel.app.wanhua.base.RequestBody<>();
        req.setData(payload);
        Observable<ResponseBody<Void>> observable;
        // isLoad picks only the endpoint; both endpoints receive the same payload.
        if (isLoad) {
            observable = orderService.load(req);
        } else {
            observable = orderService.unload(req);
        }
        initThread(observable).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                keepCarriageDisposable = d;
            }
            
            @Override
            public void onSuccess(@NonNull ResponseBody<Void> response) {
                if (isViewAlive()) {
                    mViewRef.get().onKeepCarriageSuccess();
                }
            }
        });
    }
    
    @Override
    public void disposeLoading() {
        disposeLoading(keepCarriageDisposable, uploadPhotoDisposable);
    }
}
