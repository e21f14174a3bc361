/*
 * Backs the route editing screen with two services: CarService supplies the cars to choose from,
 * and RouteService creates, updates or deletes a route. For create and update, the selected Car
 * objects are reduced to their ids on the calling thread before the payload is built. The payload
 * also carries the departure, the destination list and the special flag. Every request records its
 * subscription handle in a dedicated field, and disposeLoading cancels all four.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.IdMapper;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.RouteDetailContract;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.model.CarService;
import com.prisavel.app.wanhua.model.RouteService;
import com.prisavel.app.wanhua.model.payload.AddRoutePayload;
import com.prisavel.app.wanhua.model.payload.IdPayload;
import com.prisavel.app.wanhua.model.payload.ListCarPayload;
import com.prisavel.app.wanhua.model.payload.UpdateRoutePayload;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 路线详情的Presenter
 */
public class RouteDetailPresenter extends RouteDetailContract.Presenter {

    /**
     * Both services come from the base presenter's createService in the constructor; cars are read
     * through one, and routes are written through the other.
     */
    private CarService carService;
    private RouteService routeService;

    private Disposable listCarDisposable;
    private Disposable addRouteDisposable;
    private Disposable deleteRouteDisposable;
    private Disposable updateRouteDisposable;

    public RouteDetailPresenter(RouteDetailContract.View view) {
        super(view);
        carService = createService(CarService.class);
        routeService = createService(RouteService.class);
    }

    @Override
    public void listCar() {
        RequestBody<ListCarPayload> requestBody = new RequestBody<>();
        // An empty ListCarPayload is sent, so no filter is set on the car query.
        requestBody.setData(new ListCarPayload());
        initThread(carService.list(requestBody)).subscribe(new BaseObserver<List<Car>>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Saved after the base observer's onSubscribe so disposeLoading can cancel the car
                // listing later.
                listCarDisposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<List<Car>> body) {
                if (isViewAlive()) {
                    // Only the car list from the body reaches the view, unlike the list screens
                    // that receive the whole ResponseBody.
                    mViewRef.get().onListCarSuccess(body.getData());
                }
            }
        });
    }

    @Override
    public void addRoute(List<Car> cars, String departure, List<String> destinations, boolean special) {
        AddRoutePayload payload = new AddRoutePayload();
        // Turns the cars into ids, in order, through IdMapper; because the source is an in-memory
        // list, blockingGet returns at once. Cars with ids 3 and 7 give [3, 7]. An empty list
        // gives an empty id list, and a null list makes fromIterable throw before any request is
        // sent.
        List<Long> ids = Observable.fromIterable(cars).map(new IdMapper()).toList().blockingGet();
        payload.setCarIds(ids);
        payload.setDeparture(departure);
        payload.setDestinations(destinations);
        payload.setSpecial(special);
        RequestBody<AddRoutePayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        initThread(routeService.create(requestBody)).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addRouteDisposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<Void> body) {
                if (isViewAlive()) {
                    mViewRef.get().onAddRouteSuccess();
                }
            }
        });
    }

    @Override
    public void deleteRoute(Long id) {
        IdPayload payload = new IdPayload();
        payload.setId(id);
        RequestBody<IdPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        initThread(routeService.delete(requestBody)).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                deleteRouteDisposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<Void> body) {
                if (isViewAlive()) {
                    mViewRef.get().onDeleteRouteSuccess();
                }
            }
        });
    }

    @Override
    public void updateRoute(Long id, List<Car> cars, String departure, List<String> destinations, boolean special) {
        UpdateRoutePayload payload = new UpdateRoutePayload();
        // Carries the same fields as addRoute plus the id of the route being changed, and the car
        // ids are built the same way.
        payload.setId(id);
        List<Long> ids = Observable.fromIterable(cars).map(new IdMapper()).toList().blockingGet();
        payload.setCarIds(ids);
        payload.setDeparture(departure);
        payload.setDestinations(destinations);
        payload.setSpecial(special);
        RequestBody<UpdateRoutePayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        initThread(routeService.update(requestBody)).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                updateRouteDisposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<Void> body) {
                if (isViewAlive()) {
                    mViewRef.get().onUpdateRouteSuccess();
                }
            }
        });
    }

    @Override
    public void disposeLoading() {
        // Cancels the latest car listing and the latest route create, delete and update requests
        // together.
        disposeLoading(listCarDisposable, addRouteDisposable, deleteRouteDisposable, updateRouteDisposable);
    }
}
