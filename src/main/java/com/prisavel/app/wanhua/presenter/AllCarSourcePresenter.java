/*
 * Backs the car-source search screen. It loads every car type for the filter choices, then queries
 * routes with dispatch data, filtered by allowed types, car types, date, departure and
 * destination. The query is paged. Both requests keep a Disposable for disposeLoading and reach
 * the view only while it is alive.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.IdMapper;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.AllCarSourceContract;
import com.prisavel.app.wanhua.entity.CarType;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.entity.enums.AllowType;
import com.prisavel.app.wanhua.model.CarService;
import com.prisavel.app.wanhua.model.RouteService;
import com.prisavel.app.wanhua.model.payload.ListRouteWithDispatchPayload;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

public class AllCarSourcePresenter extends AllCarSourceContract.Presenter {

    private CarService carService = createService(CarService.class);
    private RouteService routeService = createService(RouteService.class);
    private Disposable allCarTypesDisposable;
    private Disposable listRouteDisposable;

    public AllCarSourcePresenter(AllCarSourceContract.View view) {
        super(view);
    }

    @Override
    public void getAllCarTypes() {
        initThread(carService.getAllCarTypes())
                .subscribe(new BaseObserver<List<CarType>>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        allCarTypesDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<List<CarType>> response) {
                        if (isViewAlive()) {
                            mViewRef.get().onGetAllCarTypesSuccess(response.getData());
                        }
                    }
                });
    }

    @Override
    public void listRoute(List<AllowType> allowTypes, List<CarType> carTypes, Date date,
                          String departure, String destination, int pageNo, int pageSize) {
        ListRouteWithDispatchPayload payload = new ListRouteWithDispatchPayload();
        payload.setAllowTypes(allowTypes);
        // Car types are set only when the list is non-empty, so a null or empty selection leaves
        // the field unset rather than sending an empty list.
        if (carTypes != null && carTypes.size() > 0) {
            // Maps each CarType through IdMapper and collects the results; blockingGet only walks
            // the in-memory list.
            payload.setCarTypes(Observable.fromIterable(carTypes).map(new IdMapper()).toList().blockingGet());
        }
        payload.setDate(date);
        payload.setDeparture(departure);
        payload.setDestination(destination);
        RequestBody<ListRouteWithDispatchPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        // Paging is set on the envelope, not the payload. For example, pageNo 2 with pageSize 20
        // asks the server for the second page of twenty.
        requestBody.setPageNo(pageNo);
        requestBody.setPageSize(pageSize);
        initThread(routeService.listWithDispatch(requestBody))
                .subscribe(new BaseObserver<List<Route>>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        listRouteDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<List<Route>> response) {
                        if (isViewAlive()) {
                            // Passes the whole ResponseBody, not just its data, unlike
                            // getAllCarTypes.
                            mViewRef.get().onListRouteSuccess(response);
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        // Cancels the car-type load and the route query, whichever are still running.
        disposeLoading(allCarTypesDisposable, listRouteDisposable);
    }
}
