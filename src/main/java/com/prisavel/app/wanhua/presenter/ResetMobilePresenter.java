/*
 * Drives the change-of-mobile-number screen through MemberService in two steps. First,
 * issueResetMobileSmsCode asks for a verification code for the new number. Then resetMobile
 * submits the number together with that code. On a successful reset, the cached account from
 * LoginManager is updated with the new number before the view is notified. Each request keeps its
 * subscription handle so disposeLoading can cancel both.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.ResetMobileContract;
import com.prisavel.app.wanhua.entity.Member;
import com.prisavel.app.wanhua.model.MemberService;
import com.prisavel.app.wanhua.model.payload.ResetMobilePayload;
import com.prisavel.app.wanhua.util.LoginManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号的Presenter
 */
public class ResetMobilePresenter extends ResetMobileContract.Presenter {

    private MemberService memberService;
    private Disposable issueResetMobileSmsCodeDisposable;
    private Disposable resetMobileDisposable;

    public ResetMobilePresenter(ResetMobileContract.View view) {
        super(view);
        memberService = createService(MemberService.class);
    }

    @Override
    public void issueResetMobileSmsCode(String mobile) {
        // The code request uses a raw Map body with a single "mobile" entry instead of a payload
        // class.
        RequestBody<Map> requestBody = new RequestBody<>();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        requestBody.setData(map);
        initThread(memberService.issueResetMobileSmsCode(requestBody)).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                issueResetMobileSmsCodeDisposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<Void> body) {
                if (isViewAlive()) {
                    mViewRef.get().onIssueResetMobileSmsCodeSuccess();
                }
            }
        });
    }

    @Override
    public void resetMobile(String mobile, String smsCode) {
        ResetMobilePayload payload = new ResetMobilePayload();
        payload.setMobile(mobile);
        payload.setCode(smsCode);
        RequestBody<ResetMobilePayload> requestBody = new RequestBody<>();
        requestBody.setData(payload);
        initThread(memberService.resetMobile(requestBody)).subscribe(new BaseObserver<Void>(mViewRef.get()) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                resetMobileDisposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull ResponseBody<Void> body) {
                // The cached Member is updated before the view check, so the stored contact
                // reflects the new number even if the screen has already closed. When no account
                // is cached, the update is skipped.
                Member member = LoginManager.getInstance().getAccountInfo();
                if (member != null) {
                    // mobile is the parameter captured from resetMobile, so it is the same number
                    // that was just sent with the code.
                    member.setContact(mobile);
                }
                if (isViewAlive()) {
                    mViewRef.get().onResetMobileSuccess();
                }
            }
        });
    }

    @Override
    public void disposeLoading() {
        super.disposeLoading(issueResetMobileSmsCodeDisposable, resetMobileDisposable);
    }
}
