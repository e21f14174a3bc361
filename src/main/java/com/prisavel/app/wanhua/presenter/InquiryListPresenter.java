/*
 * Requests one page of the user's inquiries, filtered by the complete flag. The whole ResponseBody
 * goes to the view rather than just its data, so the view gets everything the response carries
 * alongside the list.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.InquiryListContract;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.model.InquiryService;
import com.prisavel.app.wanhua.model.payload.ListMyInquiryPayload;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class InquiryListPresenter extends InquiryListContract.Presenter {
    
    private Disposable listMyInquiryDisposable;
    private InquiryService inquiryService = createService(InquiryService.class);
    
    public InquiryListPresenter(InquiryListContract.View view) {
        super(view);
    }
    
    @Override
    public void listMyInquiry(Boolean complete, int page, int count) {
        ListMyInquiryPayload payload = new ListMyInquiryPayload();
        payload.setComplete(complete);
        RequestBody<ListMyInquiryPayload> req = new RequestBody<>();
        req.setData(payload);
        // Paging goes on the RequestBody itself rather than in the payload; page and count are
        // sent as given, without any range check here.
        req.setPageNo(page);
        req.setPageSize(count);
        Observable<ResponseBody<List<Inquiry>>> observable = inquiryService.listMine(req);
        initThread(observable).subscribe(new BaseObserver<List<Inquiry>>(mViewRef.get()) {
            @Override
            public void onSuccess(@NonNull ResponseBody<List<Inquiry>> response) {
                if (isViewAlive()) {
                    // The full response is handed over, not response.getData().
                    mViewRef.get().onListMyInquirySuccess(response);
                }
            }
        });
    }
    
    @Override
    public void disposeLoading() {
        // nothing to do
    }
}
