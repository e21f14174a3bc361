/*
 * Feeds the paged route list screen: listRoute asks RouteService for one page of routes, and
 * deleteRoute removes a route by id. Each reports success to the view only while it is alive.
 * Subscription handles for both requests are kept so disposeLoading can cancel them together.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.RouteListContract;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.model.RouteService;
import com.prisavel.app.wanhua.model.payload.IdPayload;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 路线列表的Presenter
 */
public class RouteListPresenter extends RouteListContract.Presenter {

    private RouteService routeService;

    private Disposable listRouteDisposable;
    private Disposable deleteRouteDisposable;

    public RouteListPresenter(RouteListContract.View view) {
        super(view);
        routeService = createService(RouteService.class);
    }

    @Override
    public void listRoute(int pageNo, int pageSize) {
        // The list request carries no filter data, only the page number and size set on the body
        // itself.
        RequestBody<Void> requestBody = new RequestBody<>();
        requestBody.setPageNo(pageNo);
        requestBody.setPageSize(pageSize);
        initThread(routeService.list(requestBody)).subscribe(new BaseObserver<List<Route>>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                listRouteDisposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<List<Route>> body) {
                if (isViewAlive()) {
                    // The whole ResponseBody is forwarded rather than its data, leaving the view
                    // to read the routes and any other fields from it.
                    mViewRef.get().onListRouteSuccess(body);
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
                    // No route data comes back from the delete, so only success is reported.
                    mViewRef.get().onDeleteRouteSuccess();
                }
            }
        });
    }

    @Override
    public void disposeLoading() {
        // Cancels the latest list and delete requests in one call.
        disposeLoading(listRouteDisposable, deleteRouteDisposable);
    }
}
