/*
 * Base for presenters. It holds its view weakly so a finished screen can be collected, and it
 * builds Retrofit services from the App instance. It moves observables onto a new thread while
 * delivering results on the Android main thread. Views call the abstract disposeLoading when they
 * are destroyed or loading is cancelled.
 */
package com.prisavel.app.wanhua.base;

import com.prisavel.app.wanhua.App;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 控制类的基类
 *
 * @param <V> 当前逻辑控制类对应的视图类的基类
 */
public abstract class BasePresenter<V extends BaseView> {

    protected WeakReference<V> mViewRef;

    public BasePresenter(V view) {
        setView(view);
    }

    public abstract void disposeLoading();

    public void setView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public boolean isViewAlive() {
        return mViewRef.get() != null && mViewRef.get().isAlive();
    }

    protected <T> T createService(Class<T> serviceClass) {
        return App.getInstance().getRetrofit().create(serviceClass);
    }

    protected <T> Observable<T> initThread(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    protected void disposeLoading(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            // Null entries are skipped, so requests that were never started can still be passed
            // in.
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
