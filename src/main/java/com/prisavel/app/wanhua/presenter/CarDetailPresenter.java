/*
 * Backs the car detail screen: it loads the list of car types, uploads a licence image, and
 * creates, updates or deletes a car through the car and common services. Each public method builds
 * a request, runs it through initThread and subscribes a BaseObserver bound to the current view.
 * The observer keeps its Disposable in the matching field and, on success, reports back only while
 * isViewAlive() holds. disposeLoading() hands all five stored Disposables to the inherited
 * overload. The methods do not depend on one another and can be called in any order.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.base.ValueMapper;
import com.prisavel.app.wanhua.contract.CarDetailContract;
import com.prisavel.app.wanhua.entity.CarType;
import com.prisavel.app.wanhua.entity.UploadResult;
import com.prisavel.app.wanhua.entity.enums.AllowType;
import com.prisavel.app.wanhua.model.CarService;
import com.prisavel.app.wanhua.model.CommonService;
import com.prisavel.app.wanhua.model.payload.AddCarPayload;
import com.prisavel.app.wanhua.model.payload.IdPayload;
import com.prisavel.app.wanhua.model.payload.UpdateCarPayload;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CarDetailPresenter extends CarDetailContract.Presenter {
    /**
     * Both service proxies are created once in the constructor through createService and reused
     * for every call.
     */
    private CommonService commonService;
    private CarService carService;

    /**
     * There is one Disposable per request kind. Each stays null until its first request
     * subscribes, and each later request of the same kind overwrites it, so only the latest is
     * kept.
     */
    private Disposable allCarTypesDisposable;
    private Disposable uploadLicenseDisposable;
    private Disposable addCarDisposable;
    private Disposable updateCarDisposable;
    private Disposable deleteCarDisposable;

    public CarDetailPresenter(CarDetailContract.View view) {
        super(view);
        commonService = createService(CommonService.class);
        carService = createService(CarService.class);
    }

    @Override
    public void getAllCarTypes() {
        // The type list arrives in ResponseBody.getData() and is forwarded to the view unchanged.
        initThread(carService.getAllCarTypes())
                .subscribe(new BaseObserver<List<CarType>>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // super.onSubscribe runs first so the base observer keeps its own
                        // handling, and the field then lets disposeLoading() reach this
                        // subscription.
                        allCarTypesDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<List<CarType>> responseBody) {
                        // The view is checked again at delivery time because it may have gone away
                        // while the request was running.
                        if (isViewAlive()) {
                            mViewRef.get().onGetAllCarTypesSuccess(responseBody.getData());
                        }
                    }
                });
    }

    @Override
    public void uploadLicense(@NonNull byte[] license) {
        // The bytes are sent with no media type, wrapped as a single multipart form part named
        // "file" with a fixed file name; only the part list is passed to upload.
        RequestBody requestBody = RequestBody.create(null, license);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "license.jpg", requestBody)
                .build();
        initThread(commonService.upload(body.parts()))
                .subscribe(new BaseObserver<UploadResult>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        uploadLicenseDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<UploadResult> responseBody) {
                        if (isViewAlive()) {
                            // The UploadResult from the server is handed to the view as it is.
                            mViewRef.get().onUploadLicenseSuccess(responseBody.getData());
                        }
                    }
                });
    }

    @Override
    public void addCar(String carNo, Long type, List<AllowType> allowTypes, String length, String weightCapacity,
                       String drivingLicense, String operatingLicense) {
        // The payload is filled field by field from the arguments. Only allowTypes is transformed;
        // the strings and the type id pass through as given, null included.
        AddCarPayload addCarPayload = new AddCarPayload();
        addCarPayload.setNo(carNo);
        addCarPayload.setType(type);
        // ValueMapper turns each AllowType into an Integer, collected in input order; blockingGet
        // runs this synchronously on the calling thread. An empty list yields an empty list, while
        // a null list makes fromIterable throw before any request is sent.
        addCarPayload.setAllowTypes(Observable.fromIterable(allowTypes).map(new ValueMapper<Integer>())
                .toList()
                .blockingGet());
        addCarPayload.setLength(length);
        addCarPayload.setWeightCapacity(weightCapacity);
        addCarPayload.setDrivingLicense(drivingLicense);
        addCarPayload.setOperatingLicense(operatingLicense);
        // The fully qualified name is needed because okhttp3.RequestBody is also imported here;
        // this is the app's envelope, whose data field carries the payload.
        com.prisavel.app.wanhua.base.RequestBody<AddCarPayload> addCarPayloadRequestBody =
                new com.prisavel.app.wanhua.base.RequestBody<>();
        addCarPayloadRequestBody.setData(addCarPayload);
        // Success carries no data, so the view is only told that the car was added.
        initThread(carService.create(addCarPayloadRequestBody)).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addCarDisposable = d;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<Void> responseBody) {
                if (isViewAlive()) {
                    mViewRef.get().onAddCarSuccess();
                }
            }
        });
    }

    @Override
    public void updateCar(@NonNull Long carId, String carNo, Long type, List<AllowType> allowTypes, String length,
                          String weightCapacity, String drivingLicense, String operatingLicense) {
        // The payload is built the same way as in addCar, plus the id of the car being changed.
        UpdateCarPayload updateCarPayload = new UpdateCarPayload();
        updateCarPayload.setId(carId);
        updateCarPayload.setNo(carNo);
        updateCarPayload.setType(type);
        // The conversion is the same as in addCar: an empty list stays empty, and a null list
        // throws before the request is built.
        updateCarPayload.setAllowTypes(Observable.fromIterable(allowTypes).map(new ValueMapper<Integer>())
                .toList()
                .blockingGet());
        updateCarPayload.setLength(length);
        updateCarPayload.setWeightCapacity(weightCapacity);
        updateCarPayload.setDrivingLicense(drivingLicense);
        updateCarPayload.setOperatingLicense(operatingLicense);
        com.prisavel.app.wanhua.base.RequestBody<UpdateCarPayload> updateCarPayloadRequestBody =
                new com.prisavel.app.wanhua.base.RequestBody<>();
        updateCarPayloadRequestBody.setData(updateCarPayload);
        initThread(carService.update(updateCarPayloadRequestBody))
                .subscribe(new BaseObserver<Void>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        updateCarDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Void> responseBody) {
                        if (isViewAlive()) {
                            mViewRef.get().onUpdateCarSuccess();
                        }
                    }
                });
    }

    @Override
    public void deleteCar(Long carId) {
        // The id goes into an IdPayload inside the app's request envelope, the same shape
        // CarListPresenter uses for its own delete.
        IdPayload idPayload = new IdPayload();
        idPayload.setId(carId);
        com.prisavel.app.wanhua.base.RequestBody<IdPayload> requestBody =
                new com.prisavel.app.wanhua.base.RequestBody<>();
        requestBody.setData(idPayload);
        initThread(carService.delete(requestBody))
                .subscribe(new BaseObserver<Void>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        deleteCarDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Void> responseBody) {
                        if (isViewAlive()) {
                            mViewRef.get().onDeleteCarSuccess();
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        // All five fields are passed, including any never assigned, which are still null at that
        // point.
        disposeLoading(allCarTypesDisposable, uploadLicenseDisposable, addCarDisposable,
                updateCarDisposable, deleteCarDisposable);
    }
}
