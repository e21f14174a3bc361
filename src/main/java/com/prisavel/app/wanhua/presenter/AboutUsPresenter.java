/*
 * Loads the About Us screen content and checks for an app update, passing results to the view.
 * listAboutUs fetches the about-us CMS column and picks out the service phone, company intro and
 * user agreement entries by code. getUpdateInfo sends the installed version code and name to the
 * version service. Each request runs through initThread and keeps its Disposable so disposeLoading
 * can cancel both. Results reach the view only while isViewAlive holds.
 */
package com.prisavel.app.wanhua.presenter;

import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.AboutUsContract;
import com.prisavel.app.wanhua.entity.AppVersion;
import com.prisavel.app.wanhua.entity.CmsContent;
import com.prisavel.app.wanhua.model.CmsService;
import com.prisavel.app.wanhua.model.VersionService;
import com.prisavel.app.wanhua.model.payload.CmsCodePayload;
import com.prisavel.app.wanhua.model.payload.GetUpdateInfoPayload;
import com.prisavel.app.wanhua.util.AppInfoUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.List;

public class AboutUsPresenter extends AboutUsContract.Presenter {

    /**
     * Only CODE_ABOUT_US is sent to the server; the other three codes select entries from the list
     * it returns.
     */
    private static final String CODE_SERVICE_TEL = "service-tel";
    private static final String CODE_COMPANY_INTRO = "company-intro";
    private static final String CODE_USER_AGREEMENT = "user-agreement";
    private static final String CODE_ABOUT_US = "about-us";

    private CmsService cmsService = createService(CmsService.class);
    private VersionService versionService = createService(VersionService.class);

    /**
     * Each field is replaced on every new subscription, so disposeLoading cancels only the latest
     * request of each kind.
     */
    private Disposable listAboutUsDisposable;
    private Disposable getUpdateInfoDisposable;

    public AboutUsPresenter(AboutUsContract.View view) {
        super(view);
    }

    @Override
    public void listAboutUs() {
        CmsCodePayload payload = new CmsCodePayload();
        payload.setCode(CODE_ABOUT_US);
        RequestBody<CmsCodePayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        initThread(cmsService.listByColumnCode(requestBody))
                .subscribe(new BaseObserver<List<CmsContent>>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        listAboutUsDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<List<CmsContent>> response) {
                        // Without this check a response arriving after the screen closed would
                        // call into a dead view.
                        if (isViewAlive()) {
                            AboutUsContract.AboutUsContent content = new AboutUsContract.AboutUsContent();
                            List<CmsContent> list = response.getData();
                            // On a null or empty list the content is still delivered, with all
                            // three fields left unset.
                            if (list != null && list.size() > 0) {
                                // blockingFirst(null) gives the first matching entry, or null if
                                // none matches, instead of throwing. For example, a list holding
                                // only company-intro leaves the service tel null. The filter runs
                                // over the in-memory list, so blocking does not wait on the
                                // network.
                                content.setServiceTel(Observable.fromIterable(list).filter(new CmsCodeFilter(CODE_SERVICE_TEL)).blockingFirst(null));
                                content.setCompanyIntro(Observable.fromIterable(list).filter(new CmsCodeFilter(CODE_COMPANY_INTRO)).blockingFirst(null));
                                content.setUserAgreement(Observable.fromIterable(list).filter(new CmsCodeFilter(CODE_USER_AGREEMENT)).blockingFirst(null));
                            }
                            mViewRef.get().onListAboutUsSuccess(content);
                        }
                    }
                });
    }

    @Override
    public void getUpdateInfo() {
        GetUpdateInfoPayload payload = new GetUpdateInfoPayload();
        // If reading the package info fails, the error is only printed and the request still goes
        // out with the version fields unset.
        try {
            PackageInfo packageInfo = AppInfoUtils.getPackageInfo();
            payload.setVersionCode(packageInfo.versionCode);
            payload.setVersionName(packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody<GetUpdateInfoPayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        initThread(versionService.getUpdateInfo(requestBody))
                .subscribe(new BaseObserver<AppVersion>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        getUpdateInfoDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<AppVersion> response) {
                        if (isViewAlive()) {
                            mViewRef.get().onGetUpdateInfoSuccess(response.getData());
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        // Cancels both requests, whichever are still running.
        disposeLoading(listAboutUsDisposable, getUpdateInfoDisposable);
    }

    /**
     * RxJava predicate that keeps CMS entries whose code equals the one given at construction.
     */
    public static class CmsCodeFilter implements Predicate<CmsContent> {
        private String code;

        CmsCodeFilter(String code) {
            this.code = code;
        }

        @Override
        public boolean test(CmsContent cmsContent) throws Exception {
            // Calling equals on the filter's own code means null entries and entries with a null
            // code both yield false instead of throwing.
            return cmsContent != null && code.equals(cmsContent.getCode());
        }
    }
}
