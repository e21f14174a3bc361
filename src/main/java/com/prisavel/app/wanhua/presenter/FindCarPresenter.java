/*
 * Turns an Inquiry from the view into a create-inquiry request and hands the Inquiry the server
 * returns back to the view. createInquiry copies the inquiry's fields into a CreateInquiryPayload
 * and converts each Cargo into a CargoPayload. It wraps the payload in a RequestBody, sends it
 * through InquiryService and subscribes on the threads set by initThread. The subscription is kept
 * so that disposeLoading can cancel a pending create.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.FindCarContract;
import com.prisavel.app.wanhua.entity.Cargo;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.model.InquiryService;
import com.prisavel.app.wanhua.model.payload.CreateInquiryPayload;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class FindCarPresenter extends FindCarContract.Presenter {
    
    /**
     * Holds the subscription of the latest createInquiry call; a second call overwrites it, so
     * disposeLoading cancels only the most recent request.
     */
    private Disposable createInquiryDisposable;
    private InquiryService inquiryService = createService(InquiryService.class);
    
    public FindCarPresenter(FindCarContract.View view) {
        super(view);
    }
    
    @Override
    public void createInquiry(Inquiry inquiry) {
        CreateInquiryPayload payload = new CreateInquiryPayload();
        payload.setDate(inquiry.getDate());
        payload.setArrivalTime(inquiry.getArrivalTime());
        payload.setDeparture(inquiry.getDeparture());
        payload.setDestination(inquiry.getDestination());
        List<Cargo> items = inquiry.getItems();
        // When items is null or empty, setItems is never called, so the payload keeps whatever
        // default its items field has.
        if (items != null && items.size() > 0) {
            // The mapping runs synchronously on the calling thread, because fromIterable completes
            // as soon as the list is read, and it keeps input order; two cargos give a two-element
            // list in the same order.
            List<CreateInquiryPayload.CargoPayload> cargoPayloads = Observable.fromIterable(items)
                    .map(new Function<Cargo, CreateInquiryPayload.CargoPayload>() {
                        @Override
                        public CreateInquiryPayload.CargoPayload apply(Cargo cargo) throws Exception {
                            CreateInquiryPayload.CargoPayload cargoPayload = new CreateInquiryPayload.CargoPayload();
                            cargoPayload.setName(cargo.getName());
                            cargoPayload.setType(cargo.getType());
                            cargoPayload.setWeight(cargo.getWeight());
                            cargoPayload.setMsds(cargo.getMsds());
                            return cargoPayload;
                        }
                    }).toList().blockingGet();
            payload.setItems(cargoPayloads);
        }
        payload.setNote(inquiry.getNote());
        
        RequestBody<CreateInquiryPayload> req = new RequestBody<>();
        req.setData(payload);
        Observable<ResponseBody<Inquiry>> observable = inquiryService.create(req);
        // The view reference is read once, at subscription time, and passed to BaseObserver.
        initThread(observable).subscribe(new BaseObserver<Inquiry>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                createInquiryDisposable = d;
            }
            
            @Override
            public void onSuccess(@NonNull ResponseBody<Inquiry> response) {
                // The response arrives asynchronously after createInquiry has returned, so the
                // result is delivered only while isViewAlive reports true.
                if (isViewAlive()) {
                    mViewRef.get().onCreateInquirySuccess(response.getData());
                }
            }
        });
    }
    
    @Override
    public void disposeLoading() {
        disposeLoading(createInquiryDisposable);
    }
}
