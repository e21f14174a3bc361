/*
 * Handles sign-in in three ways: requesting an SMS code for a mobile number, logging in with the
 * mobile number and that code, or logging in with a username and password. Both login paths save
 * the returned LoginInfo and the name used to log in into the LoginManager singleton before
 * notifying the view. The SMS request and the login requests each keep a Disposable for
 * disposeLoading.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.LoginContract;
import com.prisavel.app.wanhua.entity.LoginInfo;
import com.prisavel.app.wanhua.model.LoginService;
import com.prisavel.app.wanhua.model.payload.LoginByPasswordPayload;
import com.prisavel.app.wanhua.model.payload.LoginPayload;
import com.prisavel.app.wanhua.util.LoginManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends LoginContract.Presenter {
    
    private LoginService loginService = createService(LoginService.class);
    private Disposable issueLoginSmsCodeDisposable;
    /**
     * Shared by both login methods, so starting a second login replaces the first one's Disposable
     * and only the newest is cancelled.
     */
    private Disposable loginDisposable;
    
    public LoginPresenter(LoginContract.View view) {
        super(view);
    }
    
    @Override
    public void issueLoginSmsCode(String mobile) {
        // The data is a raw Map holding the single key "mobile" rather than a payload class.
        RequestBody<Map> req = new RequestBody<>();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        req.setData(map);
        Observable<ResponseBody<Void>> observable = loginService.issueLoginSmsCode(req);
        initThread(observable).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                issueLoginSmsCodeDisposable = d;
            }
    
            @Override
            public void onSuccess(@NonNull ResponseBody<Void> response) {
                if (isViewAlive()) {
                    mViewRef.get().onIssueLoginSmsCodeSuccess();
                }
            }
        });
    }
    
    @Override
    public void login(final String mobile, String code) {
        LoginPayload payload = new LoginPayload();
        payload.setMobile(mobile);
        payload.setCode(code);
        RequestBody<LoginPayload> req = new RequestBody<>();
        req.setData(payload);
        Observable<ResponseBody<LoginInfo>> observable = loginService.login(req);
        initThread(observable).subscribe(new BaseObserver<LoginInfo>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                loginDisposable = d;
            }
            
            @Override
            public void onSuccess(@NonNull ResponseBody<LoginInfo> response) {
                // This runs before the isViewAlive check, so the login is recorded in LoginManager
                // even if the view is gone when the response arrives.
                LoginManager.getInstance().setLoginInfo(response.getData());
                LoginManager.getInstance().setUsername(mobile);
                if (isViewAlive()) {
                    mViewRef.get().onLoginSuccess();
                }
            }
        });
    }
    
    @Override
    public void loginByPassword(final String username, String password) {
        LoginByPasswordPayload payload = new LoginByPasswordPayload();
        payload.setUsername(username);
        payload.setPassword(password);
        RequestBody<LoginByPasswordPayload> req = new RequestBody<>();
        req.setData(payload);
        Observable<ResponseBody<LoginInfo>> observable = loginService.loginByPassword(req);
        initThread(observable).subscribe(new BaseObserver<LoginInfo>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                loginDisposable = d;
            }
            
            @Override
            public void onSuccess(@NonNull ResponseBody<LoginInfo> response) {
                LoginManager.getInstance().setLoginInfo(response.getData());
                LoginManager.getInstance().setUsername(username);
                if (isViewAlive()) {
                    mViewRef.get().onLoginSuccess();
                }
            }
        });
    }
    
    @Override
    public void disposeLoading() {
        // The SMS Disposable and the shared login Disposable are passed together, so both can be
        // cancelled by one call.
        disposeLoading(issueLoginSmsCodeDisposable, loginDisposable);
    }
}
