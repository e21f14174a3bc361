/*
 * Backs the car list screen: it requests a page of cars filtered by carNo and deletes a car by id
 * through CarService. Both calls follow one pattern: build an app RequestBody, run it through
 * initThread, keep the subscription's Disposable in a field, and call back the view only while it
 * is alive. disposeLoading() passes both stored Disposables to the inherited overload.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.CarListContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.model.CarService;
import com.prisavel.app.wanhua.model.payload.IdPayload;
import com.prisavel.app.wanhua.model.payload.ListCarPayload;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CarListPresenter extends CarListContract.Presenter {
    private CarService carService;

    private Disposable listCarDisposable;
    private Disposable deleteCarDisposable;

    public CarListPresenter(CarListContract.View view) {
        super(view);
        carService = createService(CarService.class);
    }

    @Override
    public void listCar(String carNo, int pageNo, int pageSize) {
        // Only the car number goes in the payload. Paging lives on the envelope itself, so for
        // page 2 with 20 rows the body carries pageNo 2 and pageSize 20 next to data.
        ListCarPayload listCarPayload = new ListCarPayload();
        listCarPayload.setNo(carNo);
        RequestBody<ListCarPayload> requestBody = new RequestBody<>();
        requestBody.setData(listCarPayload);
        requestBody.setPageNo(pageNo);
        requestBody.setPageSize(pageSize);
        initThread(carService.list(requestBody))
                .subscribe(new BaseObserver<List<Car>>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        listCarDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<List<Car>> responseBody) {
                        if (isViewAlive()) {
                            // The whole ResponseBody is passed instead of getData(), so the view
                            // sees everything the envelope returns along with the list.
                            mViewRef.get().onListCarSuccess(responseBody);
                        }
                    }
                });
    }

    @Override
    public void deleteCar(Long carId) {
        IdPayload idPayload = new IdPayload();
        idPayload.setId(carId);
        RequestBody<IdPayload> requestBody = new RequestBody<>();
        requestBody.setData(idPayload);
        // Success has no data, so the view only learns that the delete went through.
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
        // Either field may still be null if its request was never made.
        disposeLoading(listCarDisposable, deleteCarDisposable);
    }
}
