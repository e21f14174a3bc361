package com.prisavel.app.timepicker.wheel;

/**
 * WheelView滚轮选择监听
 */
public interface OnWheelChangedListener {
    /**
     * 选择范围变化触发
     * @param wheel 滚轮组件对象
     * @param oldValue 旧数据
     * @param newValue 新数据
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
