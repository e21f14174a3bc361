/*
 * Loads a page of orders from one of two endpoints, the shipper list or the carrier list, which
 * both take the same payload and paging. The whole response goes to the view while it is alive,
 * and the subscription is held for disposeLoading.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.OrderListContract;
import com.prisavel.app.wanhua.entity.Order;
import com.prisavel.app.wanhua.model.OrderService;
import com.prisavel.app.wanhua.model.payload.ListOrderPayload;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OrderListPresenter extends OrderListContract.Presenter {
    private OrderService orderService;
    private Disposable listOrderDisposable;

    public OrderListPresenter(OrderListContract.View view) {
        super(view);
        orderService = createService(OrderService.class);
    }

    @Override
    public void listOrder(boolean shipper, Boolean complete, int pageNo, int pageSize) {
        ListOrderPayload payload = new ListOrderPayload();
        // complete is a Boolean passed as-is, so null reaches the payload unchanged.
        payload.setComplete(complete);
        RequestBody<ListOrderPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        requestBody.setPageNo(pageNo);
        requestBody.setPageSize(pageSize);
        // shipper picks the endpoint; the request body is the same either way.
        initThread(shipper ? orderService.listForShipper(requestBody) :
                orderService.listForCarrier(requestBody))
                .subscribe(new BaseObserver<List<Order>>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Only the latest call's subscription is held, so disposeLoading cancels
                        // only the most recent page request.
                        listOrderDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<List<Order>> listResponseBody) {
                        if (isViewAlive()) {
                            // The full body is handed over, not just the list.
                            mViewRef.get().onListOrderSuccess(listResponseBody);
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        disposeLoading(listOrderDisposable);
    }
}
