/*
 * RxJava observer that unwraps ResponseBody results. A code of "0" goes to onSuccess, while any
 * other code or a null body becomes an ApiInvocationException that is reported through onError. It
 * holds the view weakly, and only while that view is alive does it show loading on subscribe and
 * hide it in onFinish. Both onError and onComplete reach onFinish.
 */
package com.prisavel.app.wanhua.base;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.prisavel.app.wanhua.util.LoginManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * rxjava的基本处理，已经在其中操作了错误码<br/>
 * 若要操作请求之后的一些逻辑，可重写{@link BaseObserver#onFinish()}，注意：一定要调用父类的该方法，否则无法关闭加载进度条。
 *
 * @param <T> 解析泛型
 */
public abstract class BaseObserver<T> implements Observer<ResponseBody<T>> {

    private WeakReference<BaseView> viewReference;

    public BaseObserver(BaseView view) {
        viewReference = new WeakReference<>(view);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (isAlive()) {
            viewReference.get().onStartLoad();
        }
    }

    private boolean isAlive() {
        BaseView baseView = viewReference.get();
        return baseView != null && baseView.isAlive();
    }

    @Override
    public final void onNext(ResponseBody<T> response) {
        if (response != null) {
            // A null code fails this check, so it is treated as an error rather than a success.
            if (response.getCode() != null && "0".equals(response.getCode())) {
                onSuccess(response);
            } else {
                onError(new ApiInvocationException("未定义", response.getCode(), response.getMessage()));
            }
        } else {
            onError(new ApiInvocationException("未定义", NO_CONTENT_CODE, "接口异常，无返回内容"));
        }
    }

    @Override
    public @CallSuper
    void onError(Throwable e) {
        // The message reaches the view first, then onFinish stops loading. After a terminal error,
        // onComplete does not follow, so this is the only stop.
        onError(e.getMessage());
        onFinish();
    }

    @Override
    public @CallSuper
    void onComplete() {
        onFinish();
    }

    public void onFinish() {
        // A view that has been collected or is no longer alive is skipped, so late responses leave
        // the UI alone.
        if (isAlive()) {
            viewReference.get().onStopLoad();
        }
    }

    /**
     * 当请求成功时会调用该方法，在该方法中可以拿到解析之后的数据，这里不需要进行判断code是否成功，仅做数据处理即可
     *
     * @param response 响应值
     */
    public abstract void onSuccess(@NonNull ResponseBody<T> response);

    private void onError(ApiInvocationException e) {
        // Code "0003" also triggers the kicked-out handling before the message is shown.
        if (USER_KICKED_OUT_CODE.equals(e.getInvocationStatus().getCode())) {
            LoginManager.getInstance().onUserKickedOut(e);
        }
        onError(e.getInvocationStatus().getMessage());
    }

    public void onError(String errorMsg) {
        if (isAlive()) {
            viewReference.get().onError(errorMsg);
        }
    }

    /**
     * 账户被踢的错误码
     */
    private static final String USER_KICKED_OUT_CODE = "0003";

    /**
     * -1 应答异常
     */
    private static final String NO_CONTENT_CODE = "-1";
}
