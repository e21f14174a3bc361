package com.prisavel.app.timepicker.wheel;

/**
 * WheelView滚轮选择监听
 *
 */
public interface OnWheelScrollListener {
    /**
     * 当滚轮开始滚动时调用，
     * @param wheel 滚轮组件对象
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 当滚轮结束滚动时调用，
     * @param wheel 滚轮组件对象
     */
    void onScrollingFinished(WheelView wheel);
}
