/*
 * Fragment counterpart of the activity base, with the same counted loading dialog and login-gated
 * action replay, but its own request code offset. It turns resume and pause, and hide and show
 * changes, into onShow and onHide. These report page start and end to MobclickAgent under the
 * class's simple name. onShowInLayout runs when the host activity is created and again each time
 * the fragment is unhidden.
 */
package com.prisavel.app.wanhua.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.prisavel.app.wanhua.ui.activity.LoginActivity;
import com.prisavel.app.wanhua.ui.view.DefaultLoadingView;
import com.prisavel.app.wanhua.util.LogUtils;
import com.prisavel.app.wanhua.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView<P> {

    /**
     * Keeps fragment login request codes apart from the activity's 1000 range. For example, 7
     * becomes 2007.
     */
    private static final int BASE_REQ_CODE = 2000;

    protected P mPresenter;

    private int countLoading;
    protected Dialog loadingView;
    private SparseArray<RequireLoginAction> requireLoginActions = new SparseArray<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(getClass().getName(), "fragmentOnActivityCreated");
        onShowInLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(getClass().getName(), "fragmentOnDestroy");
        if (mPresenter != null) {
            mPresenter.disposeLoading();
        }
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still receives onResume and onPause. This check keeps it from counting
        // a page view, because visibility changes are reported through onHiddenChanged instead.
        if (isAdded() && !isHidden()) {
            onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAdded() && !isHidden()) {
            onHide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unhiding also reruns onShowInLayout, so subclasses that refresh there see every reveal
        // and not just the first.
        if (!hidden) {
            onShowInLayout();
            onShow();
        } else {
            onHide();
        }
    }

    public void onShowInLayout() {
        LogUtils.d(getClass().getName(), "fragmentOnShowInLayout");
    }

    public void onShow() {
        LogUtils.d(getClass().getName(), "fragmentOnShow");
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面，以类名作为页面名称
    }

    public void onHide() {
        LogUtils.d(getClass().getName(), "fragmentOnHide");
        MobclickAgent.onPageEnd(getClass().getSimpleName()); //统计页面，以类名作为页面名称
    }

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 在登录状态下执行操作，未登录时先跳转登录界面
     *
     * @param action      在用户已登录的情况下需要执行的操作
     * @param requestCode 提供给登录界面的请求code
     */
    protected void doActionWithLogin(RequireLoginAction action, int requestCode) {
        requestCode += BASE_REQ_CODE;
        requireLoginActions.put(requestCode, action);
        // The action is stored before checkLogin so that a later RESULT_OK for this code can
        // replay it in onActivityResult.
        if (LoginActivity.checkLogin(this, requestCode)) {
            action.doAction();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            RequireLoginAction action = requireLoginActions.get(requestCode);
            if (action != null) {
                action.doAction();
            }
        }
    }

    @Override
    public boolean isAlive() {
        // The fragment counts as alive while it is attached to an activity. Observers check this
        // to skip UI calls after the fragment is removed.
        return isAdded();
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtils.show(getContext(), errorMsg);
    }

    @Override
    public void onStartLoad() {
        // Without a context no dialog can be built, so the call returns before the counter is
        // touched.
        if (getContext() == null) {
            return;
        }
        countLoading++;
        if (loadingView == null) {
            loadingView = new DefaultLoadingView(getContext(), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onCancelLoading();
                }
            });
        }
        loadingView.show();
    }

    @Override
    public void onStopLoad() {
        countLoading--;
        // The dialog is hidden only after every started load has stopped. For example, two loads
        // keep it up until the second stop.
        if (countLoading <= 0 && loadingView != null) {
            loadingView.dismiss();
        }
    }

    protected void onCancelLoading() {
        if (mPresenter != null) {
            mPresenter.disposeLoading();
        }
    }
}
