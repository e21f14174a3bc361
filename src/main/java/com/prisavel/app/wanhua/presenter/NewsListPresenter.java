/*
 * Requests one page of CMS content from the column whose code is HomePresenter.CODE_NEWS and hands
 * the whole response to the view while it is alive. The subscription is remembered so that
 * disposeLoading can cancel a page that is still loading.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.NewsListContract;
import com.prisavel.app.wanhua.entity.CmsContent;
import com.prisavel.app.wanhua.model.CmsService;
import com.prisavel.app.wanhua.model.payload.CmsCodePayload;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class NewsListPresenter extends NewsListContract.Presenter {
    private CmsService cmsService;
    private Disposable listNewsDisposable;

    public NewsListPresenter(NewsListContract.View view) {
        super(view);
        cmsService = createService(CmsService.class);
    }

    @Override
    public void listNews(int pageNo, int pageSize) {
        CmsCodePayload payload = new CmsCodePayload();
        // The column code is shared with HomePresenter, so both read the same column.
        payload.setCode(HomePresenter.CODE_NEWS);
        RequestBody<CmsCodePayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        // Paging travels on the request envelope, not in the payload, and pageNo and pageSize are
        // passed through unchecked.
        requestBody.setPageNo(pageNo);
        requestBody.setPageSize(pageSize);
        initThread(cmsService.listByColumnCode(requestBody))
                .subscribe(new BaseObserver<List<CmsContent>>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        listNewsDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<List<CmsContent>> responseBody) {
                        if (isViewAlive()) {
                            // The full ResponseBody is passed rather than just its data, which
                            // leaves any fields beyond the list for the view to read.
                            mViewRef.get().onListNewsSuccess(responseBody);
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        disposeLoading(listNewsDisposable);
    }
}
