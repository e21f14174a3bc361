/*
 * Loads a company's introduction by id through CompanyService and hands the resulting Company to
 * the view. The id is wrapped in an IdPayload inside the app's request envelope and sent through
 * initThread. The subscription's Disposable is kept for disposeLoading().
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.CompanyInfoContract;
import com.prisavel.app.wanhua.entity.Company;
import com.prisavel.app.wanhua.model.CompanyService;
import com.prisavel.app.wanhua.model.payload.IdPayload;

import io.reactivex.disposables.Disposable;

public class CompanyInfoPresenter extends CompanyInfoContract.Presenter {
    private CompanyService companyService;

    private Disposable getCompanyIntroDisposable;

    public CompanyInfoPresenter(CompanyInfoContract.View view) {
        super(view);
        companyService = createService(CompanyService.class);
    }

    @Override
    public void getCompanyIntro(Long id) {
        // The id is copied as given; a null id is not checked here.
        IdPayload idPayload = new IdPayload();
        idPayload.setId(id);
        RequestBody<IdPayload> requestBody = new RequestBody<>();
        requestBody.setData(idPayload);
        initThread(companyService.intro(requestBody))
                .subscribe(new BaseObserver<Company>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The field lets disposeLoading() reach the request, and a second call
                        // replaces the earlier Disposable.
                        getCompanyIntroDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Company> responseBody) {
                        if (isViewAlive()) {
                            // Only getData() is forwarded, and the rest of the envelope is
                            // dropped.
                            mViewRef.get().onGetCompanyIntroSuccess(responseBody.getData());
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        disposeLoading(getCompanyIntroDisposable);
    }
}
