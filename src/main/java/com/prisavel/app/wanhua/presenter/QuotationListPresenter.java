/*
 * Bridges the quotation list screen to QuotationService. Each public method wraps its arguments in
 * a payload inside a RequestBody, sends it through the observable returned by initThread, and
 * reports success back to the view. The three calls list the user's quotations by status with
 * paging, submit a price with a note for a quotation, and cancel a quotation. Each call stores its
 * subscription handle in its own field so disposeLoading can cancel them together, while error
 * handling is left to BaseObserver.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.QuotationListContract;
import com.prisavel.app.wanhua.entity.Quotation;
import com.prisavel.app.wanhua.entity.enums.QuotationStatus;
import com.prisavel.app.wanhua.model.QuotationService;
import com.prisavel.app.wanhua.model.payload.IdPayload;
import com.prisavel.app.wanhua.model.payload.ListMyQuotationPayload;
import com.prisavel.app.wanhua.model.payload.UpdateQuotationPayload;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.List;

/**
 * 报价列表的Presenter
 */
public class QuotationListPresenter extends QuotationListContract.Presenter {

    /**
     * Created once in the constructor by the base presenter's createService and used by all three
     * requests.
     */
    private QuotationService quotationService;

    /**
     * Each handle is overwritten by the next call of its request, so disposeLoading reaches only
     * the newest one.
     */
    private Disposable listMyQuotationDisposable;
    private Disposable quotePriceDisposable;
    private Disposable cancelQuotationDisposable;

    public QuotationListPresenter(QuotationListContract.View view) {
        super(view);
        quotationService = createService(QuotationService.class);
    }

    @Override
    public void listMyQuotation(List<QuotationStatus> status, int pageNo, int pageSize) {
        final ListMyQuotationPayload payload = new ListMyQuotationPayload();
        // The status filter goes in the payload while paging sits on the RequestBody itself, so
        // pageNo 2 with pageSize 20 asks for page 2 at twenty items per page.
        payload.setStatus(status);
        RequestBody<ListMyQuotationPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        requestBody.setPageNo(pageNo);
        requestBody.setPageSize(pageSize);
        initThread(quotationService.listMine(requestBody)).subscribe(new BaseObserver<List<Quotation>>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                // super.onSubscribe runs first so the base observer's handling stays in place, and
                // then the handle is kept for disposeLoading.
                super.onSubscribe(disposable);
                listMyQuotationDisposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<List<Quotation>> body) {
                // The view is only called while isViewAlive confirms it, since the reply can come
                // after the screen is gone; it receives the whole body, not just its data.
                if (isViewAlive()) {
                    mViewRef.get().onListMyQuotationSuccess(body);
                }
            }
        });
    }

    @Override
    public void quotePrice(Long id, BigDecimal amount, String note) {
        UpdateQuotationPayload payload = new UpdateQuotationPayload();
        payload.setId(id);
        payload.setAmount(amount);
        payload.setNote(note);
        RequestBody<UpdateQuotationPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        initThread(quotationService.update(requestBody)).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                quotePriceDisposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<Void> body) {
                if (isViewAlive()) {
                    mViewRef.get().onQuotePriceSuccess();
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
        initThread(quotationService.cancel(requestBody)).subscribe(new BaseObserver<Quotation>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                cancelQuotationDisposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<Quotation> body) {
                if (isViewAlive()) {
                    // The cancelled Quotation in the body is not passed on, so the view only
                    // learns that the cancel succeeded.
                    mViewRef.get().onCancelQuotationSuccess();
                }
            }
        });
    }

    @Override
    public void disposeLoading() {
        disposeLoading(listMyQuotationDisposable, quotePriceDisposable, cancelQuotationDisposable);
    }
}
