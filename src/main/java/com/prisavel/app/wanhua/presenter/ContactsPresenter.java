/*
 * Fetches the contact list through MemberService with no request body and passes the list to the
 * view. The call goes through initThread, its Disposable is kept in a field, and disposeLoading()
 * hands that field to the inherited overload.
 */
package com.prisavel.app.wanhua.presenter;

import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.base.BaseObserver;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.contract.ContactsContract;
import com.prisavel.app.wanhua.entity.ContactsItem;
import com.prisavel.app.wanhua.model.MemberService;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ContactsPresenter extends ContactsContract.Presenter {
    private MemberService memberService;

    private Disposable getContactsDisposable;

    public ContactsPresenter(ContactsContract.View view) {
        super(view);
        memberService = createService(MemberService.class);
    }

    @Override
    public void getContacts() {
        initThread(memberService.contacts())
                .subscribe(new BaseObserver<List<ContactsItem>>(mViewRef.get()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The field is replaced on every call, so only the most recent request's
                        // subscription is kept.
                        getContactsDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ResponseBody<List<ContactsItem>> responseBody) {
                        if (isViewAlive()) {
                            // The list is delivered only while the view is alive; a result that
                            // arrives after that is dropped.
                            mViewRef.get().onGetContactsSuccess(responseBody.getData());
                        }
                    }
                });
    }

    @Override
    public void disposeLoading() {
        disposeLoading(getContactsDisposable);
    }
}
