/*
 * Drives a quotation screen with three server calls: load a quotation by id, update its amount and
 * note, and cancel it. Each call keeps its own disposable, and disposeLoading cancels all three
 * together. Results reach the view only while it is alive.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.QuotationDetailContract;
import com.prisavel.app.wanhua.entity.Quotation;
import com.prisavel.app.wanhua.model.QuotationService;
import com.prisavel.app.wanhua.model.payload.IdPayload;
import com.prisavel.app.wanhua.model.payload.UpdateQuotationPayload;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

public class QuotationDetailPresenter extends QuotationDetailContract.Presenter {
    private QuotationService quotationService;
    /**
     * Each call has its own field, so starting an update or a cancel does not overwrite the handle
     * of a pending detail request, and the reverse.
     */
    private Disposable detailQuotationDisposable, quotePriceDisposable, cancelQuotationDisposable;

    public QuotationDetailPresenter(QuotationDetailContract.View view) {
        super(view);
        quotationService = createService(QuotationService.class);
    }

    @Override
    public void detailQuotation(Long id) {
        IdPayload payload = new IdPayload();
        payload.setId(id);
        RequestBody<IdPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        initThread(quotationService.detail(requestBody))
                .subscribe(new BaseObserver<Quotation>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // A repeated detail call replaces this handle, leaving only the newest one
                        // cancellable.
                        detailQuotationDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Quotation> response) {
                        if (isViewAlive()) {
                            mViewRef.get().onDetailQuotationSuccess(response.getData());
                        }
                    }
                });
    }

    @Override
    public void quotePrice(Long id, BigDecimal amount, String note) {
        // No check is made here on amount or note; they are sent as given.
        UpdateQuotationPayload payload = new UpdateQuotationPayload();
        payload.setId(id);
        payload.setAmount(amount);
        payload.setNote(note);
        RequestBody<UpdateQuotationPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        initThread(quotationService.update(requestBody))
                .subscribe(new BaseObserver<Void>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        quotePriceDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Void> responseBody) {
                        if (isViewAlive()) {
                            // The update answers with no data, so the view receives the submitted
                            // amount and note instead of a server copy.
                            mViewRef.get().onQuotePriceSuccess(amount, note);
                        }
                    }
                });
    }


    @Override
    public void cancelQuotation(Long id) {
        IdPayload payload = new IdPayload();
        payload.setId(id);
        RequestBody<IdPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        // The response is typed as a Quotation, but its data is never read; the view is only told
        // that the cancel succeeded.
        initThread(quotationService.cancel(requestBody))
                .subscribe(new BaseObserver<Quotation>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        cancelQuotationDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Quotation> response) {
                        if (isViewAlive()) {
                            mViewRef.get().onCancelQuotationSuccess();
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        // Cancels whichever of the three requests are still pending.
        disposeLoading(
                detailQuotationDisposable,
                quotePriceDisposable,
                cancelQuotationDisposable
        );
    }
}
