/*
 * Fetches one order by id and passes the returned Order to the view if the view is still alive.
 * The request's disposable is kept so that disposeLoading can cancel it.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.OrderDetailContract;
import com.prisavel.app.wanhua.entity.Order;
import com.prisavel.app.wanhua.model.OrderService;
import com.prisavel.app.wanhua.model.payload.IdPayload;

import io.reactivex.disposables.Disposable;

public class OrderDetailPresenter extends OrderDetailContract.Presenter {
    private OrderService orderService;
    private Disposable detailOrderDisposable;

    public OrderDetailPresenter(OrderDetailContract.View view) {
        super(view);
        orderService = createService(OrderService.class);
    }

    @Override
    public void detailOrder(Long id) {
        IdPayload payload = new IdPayload();
        // The id is sent as given, including null.
        payload.setId(id);
        RequestBody<IdPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        initThread(orderService.detail(requestBody))
                .subscribe(new BaseObserver<Order>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // This is overwritten on each call, so disposeLoading cancels only the
                        // most recent detail request.
                        detailOrderDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Order> response) {
                        // The check runs when the result arrives, so a result that comes after the
                        // view is gone is dropped.
                        if (isViewAlive()) {
                            mViewRef.get().onDetailOrderSuccess(response.getData());
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        disposeLoading(detailOrderDisposable);
    }
}
