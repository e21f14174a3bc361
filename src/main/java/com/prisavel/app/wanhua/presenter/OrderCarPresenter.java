/*
 * Sends, in one request, the chosen car and contacts for each car slot of an order, then gives the
 * view back the same list it was passed. Each OrderCar becomes a payload holding only ids. The
 * subscription is stored so that disposeLoading can cancel a pending submit.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.OrderCarContract;
import com.prisavel.app.wanhua.entity.OrderCar;
import com.prisavel.app.wanhua.model.OrderService;
import com.prisavel.app.wanhua.model.payload.FillCarInfoPayload;
import com.prisavel.app.wanhua.model.payload.FillCarInfoPayload.OrderCarPayload;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OrderCarPresenter extends OrderCarContract.Presenter {
    private OrderService orderService;
    private Disposable fillCarInfoDisposable;

    public OrderCarPresenter(OrderCarContract.View view) {
        super(view);
        orderService = createService(OrderService.class);
    }

    @Override
    public void fillCarInfo(Long orderId, final List<OrderCar> orderCars) {
        FillCarInfoPayload payload = new FillCarInfoPayload();
        payload.setOrderId(orderId);
        List<OrderCarPayload> cars = new ArrayList<>();
        // One payload is built per OrderCar, in list order; an empty list sends an empty cars
        // list.
        for (final OrderCar orderCar : orderCars) {
            final OrderCarPayload car = new OrderCarPayload();
            // A missing car or contact leaves its id unset in the payload instead of failing, so a
            // partly filled slot is still sent.
            if (orderCar.getCar() != null) {
                car.setCarId(orderCar.getCar().getId());
            }
            if (orderCar.getContacts1() != null) {
                car.setContacts1Id(orderCar.getContacts1().getId());
            }
            if (orderCar.getContacts2() != null) {
                car.setContacts2Id(orderCar.getContacts2().getId());
            }
            // The slot's own id is sent alongside, pairing the chosen ids with that OrderCar.
            car.setOrderCarId(orderCar.getId());
            cars.add(car);
        }
        payload.setCars(cars);
        RequestBody<FillCarInfoPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        initThread(orderService.fillCarInfo(requestBody)).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                fillCarInfoDisposable = d;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<Void> responseBody) {
                if (isViewAlive()) {
                    // The response carries no data, so the view receives the caller's orderCars
                    // list instead of a server copy.
                    mViewRef.get().onFillCarInfoSuccess(orderCars);
                }
            }
        });
    }

    @Override
    public void disposeLoading() {
        disposeLoading(fillCarInfoDisposable);
    }
}
