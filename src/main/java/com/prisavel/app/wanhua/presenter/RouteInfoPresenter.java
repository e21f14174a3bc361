/*
 * Loads one route for display: detailRoute sends the route id to RouteService's detailWithDispatch
 * and hands the returned Route to the view if it is still alive. The single subscription handle is
 * kept so disposeLoading can cancel the request.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.RouteInfoContract;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.model.RouteService;
import com.prisavel.app.wanhua.model.payload.IdPayload;

import io.reactivex.disposables.Disposable;

/**
 * 路线详情的Presenter
 */
public class RouteInfoPresenter extends RouteInfoContract.Presenter {

    private RouteService routeService;
    /**
     * Overwritten by each detailRoute call, so disposeLoading cancels only the latest request.
     */
    private Disposable detailRouteDisposable;

    public RouteInfoPresenter(RouteInfoContract.View view) {
        super(view);
        routeService = createService(RouteService.class);
    }

    @Override
    public void detailRoute(Long id) {
        IdPayload payload = new IdPayload();
        payload.setId(id);
        RequestBody<IdPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        initThread(routeService.detailWithDispatch(requestBody)).subscribe(new BaseObserver<Route>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                detailRouteDisposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<Route> body) {
                if (isViewAlive()) {
                    // Only the Route inside the body is passed to the view, not the ResponseBody
                    // wrapper.
                    mViewRef.get().onDetailRouteSuccess(body.getData());
                }
            }
        });
    }

    @Override
    public void disposeLoading() {
        disposeLoading(detailRouteDisposable);
    }
}
