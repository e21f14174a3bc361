/*
 * Loads the signed-in member's account info from the server, stores it in LoginManager and then
 * tells the view. The subscription is kept so that disposeLoading can cancel a pending request.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.MineContract;
import com.prisavel.app.wanhua.entity.Member;
import com.prisavel.app.wanhua.model.MemberService;
import com.prisavel.app.wanhua.util.LoginManager;

import io.reactivex.disposables.Disposable;

public class MinePresenter extends MineContract.Presenter {
    private MemberService memberService;
    private Disposable getAccountInfoDisposable;

    public MinePresenter(MineContract.View view) {
        super(view);
        memberService = createService(MemberService.class);
    }

    @Override
    public void getAccountInfo() {
        initThread(memberService.identity())
                .subscribe(new BaseObserver<Member>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // This is overwritten on each call, so disposeLoading cancels only the
                        // latest request.
                        getAccountInfoDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<Member> response) {
                        // The info is stored before the view check, so LoginManager is updated
                        // even when the view is already gone.
                        LoginManager.getInstance().setAccountInfo(response.getData());
                        if (isViewAlive()) {
                            mViewRef.get().onGetAccountInfoSuccess();
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        disposeLoading(getAccountInfoDisposable);
    }
}
