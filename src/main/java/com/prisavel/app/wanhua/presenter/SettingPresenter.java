/*
 * Handles logging out for the settings screen: logout sends an empty RequestBody to LoginService
 * and, on success, notifies the view while it is still alive. The subscription handle is kept so
 * disposeLoading can cancel an unfinished logout.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.SettingContract;
import com.prisavel.app.wanhua.model.LoginService;

import io.reactivex.disposables.Disposable;

public class SettingPresenter extends SettingContract.Presenter {

    private LoginService loginService;

    private Disposable logoutDisposable;

    public SettingPresenter(SettingContract.View view) {
        super(view);
        loginService = createService(LoginService.class);
    }

    @Override
    public void logout() {
        // The body is sent empty, with no data or paging set for a logout.
        initThread(loginService.logout(new RequestBody<Void>())).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                logoutDisposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<Void> body) {
                if (isViewAlive()) {
                    mViewRef.get().onLogoutSuccess();
                }
            }
        });
    }

    @Override
    public void disposeLoading() {
        // Cancels only the latest logout request, which is the sole request this presenter makes.
        disposeLoading(logoutDisposable);
    }
}
