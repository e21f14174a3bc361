/*
 * Callbacks that observers use to check that the screen is alive, show errors and toggle loading.
 */
package com.prisavel.app.wanhua.base;

/**
 * 所有视图的基类
 */
public interface BaseView<P extends BasePresenter> {

    boolean isAlive();

    void onError(String msg);

    void onStartLoad();

    void onStopLoad();

    void setPresenter(P p);
}
