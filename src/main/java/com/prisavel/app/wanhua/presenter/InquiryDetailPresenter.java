/*
 * Drives the inquiry detail screen with four independent requests: loading an inquiry by id,
 * cancelling it, inviting a company to quote, and choosing a quotation. The first two go through
 * InquiryService and the last two through QuotationService. Each one wraps its ids in a payload
 * inside a RequestBody, subscribes through initThread and stores its Disposable in its own field.
 * The matching success method is called on the view only while the view is alive.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.InquiryDetailContract;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.model.InquiryService;
import com.prisavel.app.wanhua.model.QuotationService;
import com.prisavel.app.wanhua.model.payload.IdPayload;
import com.prisavel.app.wanhua.model.payload.InviteQuotationPayload;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class InquiryDetailPresenter extends InquiryDetailContract.Presenter {
    
    /**
     * One field per action, so each kind of request is tracked separately; repeating an action
     * replaces only that action's field.
     */
    private Disposable detailInquiryDisposable;
    private Disposable cancelInquiryDisposable;
    private Disposable inviteQuotationDisposable;
    private Disposable chooseQuotationDisposable;
    private InquiryService inquiryService = createService(InquiryService.class);
    private QuotationService quotationService = createService(QuotationService.class);
    
    public InquiryDetailPresenter(InquiryDetailContract.View view) {
        super(view);
    }
    
    @Override
    public void detailInquiry(Long id) {
        // The id is passed through unchanged, null included.
        IdPayload payload = new IdPayload();
        payload.setId(id);
        RequestBody<IdPayload> req = new RequestBody<>();
        req.setData(payload);
        Observable<ResponseBody<Inquiry>> observable = inquiryService.detail(req);
        initThread(observable).subscribe(new BaseObserver<Inquiry>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                detailInquiryDisposable = d;
            }
            
            @Override
            public void onSuccess(@NonNull ResponseBody<Inquiry> response) {
                if (isViewAlive()) {
                    mViewRef.get().onDetailInquirySuccess(response.getData());
                }
            }
        });
    }
    
    @Override
    public void cancelInquiry(Long id) {
        IdPayload payload = new IdPayload();
        payload.setId(id);
        RequestBody<IdPayload> req = new RequestBody<>();
        req.setData(payload);
        Observable<ResponseBody<Void>> observable = inquiryService.cancel(req);
        initThread(observable).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                cancelInquiryDisposable = d;
            }
            
            @Override
            public void onSuccess(@NonNull ResponseBody<Void> response) {
                if (isViewAlive()) {
                    // The cancel response carries no data, so the view is only told that it
                    // succeeded.
                    mViewRef.get().onCancelInquirySuccess();
                }
            }
        });
    }
    
    @Override
    public void inviteQuotation(Long inquiryId, final Long companyId) {
        InviteQuotationPayload payload = new InviteQuotationPayload();
        payload.setInquiryId(inquiryId);
        payload.setCompanyId(companyId);
        RequestBody<InviteQuotationPayload> req = new RequestBody<>();
        req.setData(payload);
        Observable<ResponseBody<Void>> observable = quotationService.invite(req);
        initThread(observable).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                inviteQuotationDisposable = d;
            }
    
            @Override
            public void onSuccess(@NonNull ResponseBody<Void> response) {
                if (isViewAlive()) {
                    mViewRef.get().onInviteQuotationSuccess(companyId);
                }
            }
        });
    }
    
    @Override
    public void chooseQuotation(final Long quotationId) {
        IdPayload payload = new IdPayload();
        payload.setId(quotationId);
        RequestBody<IdPayload> req = new RequestBody<>();
        req.setData(payload);
        Observable<ResponseBody<Void>> observable = quotationService.choose(req);
        initThread(observable).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                chooseQuotationDisposable = d;
            }
            
            @Override
            public void onSuccess(@NonNull ResponseBody<Void> response) {
                if (isViewAlive()) {
                    mViewRef.get().onChooseQuotationSuccess(quotationId);
                }
            }
        });
    }
    
    @Override
    public void disposeLoading() {
        // Cancels the detail, cancel, invite and choose requests if they are still pending.
        disposeLoading(detailInquiryDisposable, cancelInquiryDisposable, inviteQuotationDisposable,
                chooseQuotationDisposable);
    }
}
