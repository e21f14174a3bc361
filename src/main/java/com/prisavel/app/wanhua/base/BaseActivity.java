/*
 * Base for screen activities. It registers the activity with ActivityManager on create and removes
 * it on destroy, and hands runtime permission results to a PermissionHelper created on first use.
 * As a BaseView, it lets a presenter's observers drive one shared loading dialog. Login-gated
 * actions are stored under an offset request code before LoginActivity.checkLogin runs, and are
 * replayed from onActivityResult when login returns RESULT_OK. onStartLoad and onStopLoad keep a
 * counter so that overlapping requests share the dialog, which is hidden only when the last one
 * stops.
 */
package com.prisavel.app.wanhua.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.WindowManager;

import com.prisavel.app.wanhua.ui.activity.LoginActivity;
import com.prisavel.app.wanhua.ui.view.DefaultLoadingView;
import com.prisavel.app.wanhua.ui.view.LoadingView;
import com.prisavel.app.wanhua.util.ActivityManager;
import com.prisavel.app.wanhua.util.LogUtils;
import com.prisavel.app.wanhua.util.PermissionHelper;
import com.prisavel.app.wanhua.util.ToastUtils;
import com.umeng.message.PushAgent;

/**
 * 所有活动的基类
 *
 * @param <P> 与该活动对应的逻辑处理接口类
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements PermissionHelper.PermissionInterface, BaseView<P> {

    /**
     * Added to caller request codes so activity login results use their own range. For example,
     * requestCode 5 is stored and sent as 1005.
     */
    private static final int BASE_REQ_CODE = 1000;

    protected P mPresenter;

    private PermissionHelper mPermissionHelper;
    private int countLoading;
    protected LoadingView loadingView;
    /**
     * Pending login-gated actions keyed by offset request code. A later call with the same code
     * overwrites the entry, and entries are never removed.
     */
    private SparseArray<RequireLoginAction> requireLoginActions = new SparseArray<>();

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(getClass().getName(), "activityOnCreate");
        ActivityManager.addActivity(this);
        PushAgent.getInstance(this).onAppStart();
    }

    protected void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(getClass().getName(), "activityOnResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(getClass().getName(), "activityOnPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(getClass().getName(), "activityOnDestroy");
        // The presenter's requests are disposed first so none can call back into this activity
        // after it is destroyed. Then the dialog tied to its window is dismissed.
        if (mPresenter != null) {
            mPresenter.disposeLoading();
        }
        if (loadingView != null) {
            loadingView.dismiss();
        }
        ActivityManager.removeActivity(this);
    }

    protected void requestPermissions(String... permissions) {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this, this);
        }
        mPermissionHelper.requestPermissions(permissions);
    }

    @Override
    public int getPermissionsRequestCode() {
        return 1;
    }

    @Override
    public void onPermissionsSuccess(int requestCode) {
    }

    @Override
    public void onPermissionsFail() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The framework's default handling runs when there is no helper or when the helper reports
        // it did not handle this request code.
        if (mPermissionHelper == null || !mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 在登录状态下执行操作，未登录时先跳转登录界面
     *
     * @param action      在用户已登录的情况下需要执行的操作
     * @param requestCode 提供给登录界面的请求code
     */
    protected void doActionWithLogin(RequireLoginAction action, int requestCode) {
        requestCode += BASE_REQ_CODE;
        // The action is stored before the check so it is waiting if checkLogin opens the login
        // screen. When the user is already logged in, it runs at once and the entry simply stays.
        requireLoginActions.put(requestCode, action);
        if (LoginActivity.checkLogin(this, requestCode)) {
            action.doAction();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result replays the stored action, so cancelling login leaves it unrun.
        // Codes never stored here return null and are ignored.
        if (resultCode == RESULT_OK) {
            RequireLoginAction action = requireLoginActions.get(requestCode);
            if (action != null) {
                action.doAction();
            }
        }
    }

    @Override
    public boolean isAlive() {
        return !this.isFinishing();
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtils.show(this, errorMsg);
    }

    @Override
    public void onStartLoad() {
        // Counting before showing means that two overlapping loads reach 2, and the dialog stays
        // up until both have stopped.
        countLoading++;
        if (loadingView == null) {
            // The dialog is built once and reused. Cancelling it disposes the presenter's requests
            // through onCancelLoading.
            loadingView = new DefaultLoadingView(this, new DialogInterface.OnCancelListener() {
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
        // The dialog is dismissed only once every started load has stopped. For example, going
        // from 2 to 1 keeps it showing, and going from 1 to 0 hides it.
        if (countLoading <= 0 && loadingView != null) {
            loadingView.dismiss();
        }
    }

    /**
     * 取消加载中的操作
     */
    protected void onCancelLoading() {
        if (mPresenter != null) {
            mPresenter.disposeLoading();
        }
    }
}
