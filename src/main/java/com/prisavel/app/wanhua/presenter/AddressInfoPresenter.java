/*
 * Resolves free text into a structured address and saves the sender and receiver addresses for an
 * order. Both calls go through OrderService. Each stores its Disposable for disposeLoading and
 * reports to the view only while it is alive. The view can fill the address fields from a resolved
 * result before calling fillAddressInfo.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.AddressInfoContract;
import com.prisavel.app.wanhua.entity.Address;
import com.prisavel.app.wanhua.entity.AddressApi;
import com.prisavel.app.wanhua.model.OrderService;
import com.prisavel.app.wanhua.model.payload.FillAddressInfoPayload;
import com.prisavel.app.wanhua.model.payload.ResolveAddressPayload;

import io.reactivex.disposables.Disposable;

public class AddressInfoPresenter extends AddressInfoContract.Presenter {

    private OrderService orderService = createService(OrderService.class);

    private Disposable resolveAddressDisposable;
    private Disposable fillAddressInfoDisposable;

    public AddressInfoPresenter(AddressInfoContract.View view) {
        super(view);
    }

    @Override
    public void resolveAddress(String address) {
        ResolveAddressPayload payload = new ResolveAddressPayload();
        payload.setAddress(address);
        RequestBody<ResolveAddressPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        // The resolved AddressApi goes to the view unchanged; a null data field is passed on as
        // null.
        initThread(orderService.resolveAddress(requestBody))
                .subscribe(new BaseObserver<AddressApi>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        resolveAddressDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<AddressApi> response) {
                        if (isViewAlive()) {
                            mViewRef.get().onResolveAddressSuccess(response.getData());
                        }
                    }
                });
    }

    @Override
    public void fillAddressInfo(Long id, Address sender, Address receiver) {
        // The id, sender and receiver are placed in the payload as given, without checks.
        FillAddressInfoPayload payload = new FillAddressInfoPayload();
        payload.setId(id);
        payload.setSenderAddress(sender);
        payload.setReceiverAddress(receiver);
        RequestBody<FillAddressInfoPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        // Uses the order's fillMissingInfo endpoint; success carries no data, so the view gets
        // only a signal.
        initThread(orderService.fillMissingInfo(requestBody))
                .subscribe(new BaseObserver<Void>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        fillAddressInfoDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Void> voidResponseBody) {
                        if (isViewAlive()) {
                            mViewRef.get().onFillAddressInfoSuccess();
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        // Cancels address resolution and address saving, whichever are still running.
        disposeLoading(resolveAddressDisposable, fillAddressInfoDisposable);
    }
}
