package com.prisavel.app.timepicker.wheel;

/**
 * WheelView滚轮选择监听
 *
 */
public interface OnWheelClickedListener {
    /**
     * 在滚轮上点击一个项目时调用
     * @param wheel 滚轮组件对象
     * @param itemIndex 点击的项索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
