/*
 * Drives the dispatch list screen: it loads the cars to dispatch, changes the status of a group of
 * cars, sends a dispatch for one car and asks the server to refresh the dispatch time.
 * DispatchService handles list, dispatch and refresh, and CarService handles the status change.
 * Each call builds its request, runs it through initThread and keeps its Disposable in its own
 * field. On success the status and dispatch calls echo their own arguments back to the view.
 * disposeLoading() passes all four Disposables to the inherited overload.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.IdMapper;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.DispatchListContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.Dispatch;
import com.prisavel.app.wanhua.entity.enums.CarStatus;
import com.prisavel.app.wanhua.model.CarService;
import com.prisavel.app.wanhua.model.DispatchService;
import com.prisavel.app.wanhua.model.payload.DispatchPayload;
import com.prisavel.app.wanhua.model.payload.UpdateCarStatusPayload;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DispatchListPresenter extends DispatchListContract.Presenter {
    private DispatchService dispatchService;
    private CarService carService;

    private Disposable listDispatchDisposable;
    private Disposable updateCarStatusDisposable;
    private Disposable dispatchDisposable;
    private Disposable refreshDispatchTimeDisposable;

    public DispatchListPresenter(DispatchListContract.View view) {
        super(view);
        dispatchService = createService(DispatchService.class);
        carService = createService(CarService.class);
    }

    @Override
    public void listDispatch() {
        // The list call needs no body; the view receives the resulting list of Car through
        // getData().
        initThread(dispatchService.list())
                .subscribe(new BaseObserver<List<Car>>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        listDispatchDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<List<Car>> responseBody) {
                        if (isViewAlive()) {
                            mViewRef.get().onListDispatchSuccess(responseBody.getData());
                        }
                    }
                });
    }

    @Override
    public void updateCarStatus(List<Car> carList, CarStatus status) {
        UpdateCarStatusPayload updateCarStatusPayload = new UpdateCarStatusPayload();
        // IdMapper turns the cars into their ids, in list order and synchronously through
        // blockingGet, so three selected cars give three ids. An empty list sends an empty id
        // list, and a null list throws before any request is made.
        updateCarStatusPayload.setCarIds(Observable.fromIterable(carList).map(new IdMapper())
                .toList()
                .blockingGet());
        updateCarStatusPayload.setStatus(status);
        RequestBody<UpdateCarStatusPayload> requestBody = new RequestBody<>();
        requestBody.setData(updateCarStatusPayload);
        initThread(carService.updateStatus(requestBody))
                .subscribe(new BaseObserver<Void>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        updateCarStatusDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Void> responseBody) {
                        if (isViewAlive()) {
                            // carList and status are the arguments captured from this call, echoed
                            // back so the view knows which cars changed and to what.
                            mViewRef.get().onUpdateCarStatusSuccess(carList, status);
                        }
                    }
                });
    }

    @Override
    public void dispatch(Long carId, Dispatch dispatch) {
        // Every field is read from dispatch, so dispatch must not be null; carId is set separately
        // from the dispatch itself.
        DispatchPayload dispatchPayload = new DispatchPayload();
        dispatchPayload.setCarId(carId);
        dispatchPayload.setStatus(dispatch.getStatus());
        dispatchPayload.setBackhaul(dispatch.isBackhaul());
        dispatchPayload.setDate(dispatch.getDate());
        dispatchPayload.setDeparture(dispatch.getDeparture());
        dispatchPayload.setDestination(dispatch.getDestination());
        dispatchPayload.setStartTime(dispatch.getStartTime());
        dispatchPayload.setEndTime(dispatch.getEndTime());
        RequestBody<DispatchPayload> requestBody = new RequestBody<>();
        requestBody.setData(dispatchPayload);
        initThread(dispatchService.dispatch(requestBody))
                .subscribe(new BaseObserver<Void>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        dispatchDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Void> responseBody) {
                        if (isViewAlive()) {
                            // The original carId and dispatch are handed back, since the response
                            // carries no data.
                            mViewRef.get().onDispatchSuccess(carId, dispatch);
                        }
                    }
                });
    }

    @Override
    public void refreshDispatchTime() {
        // This call has no body and no result; success only tells the view that the refresh went
        // through.
        initThread(dispatchService.refreshDispatchTime())
                .subscribe(new BaseObserver<Void>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        refreshDispatchTimeDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Void> responseBody) {
                        if (isViewAlive()) {
                            mViewRef.get().onRefreshDispatchTimeSuccess();
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        // All four fields are passed whether or not their requests were ever made.
        disposeLoading(listDispatchDisposable, updateCarStatusDisposable, dispatchDisposable,
                refreshDispatchTimeDisposable);
    }
}
