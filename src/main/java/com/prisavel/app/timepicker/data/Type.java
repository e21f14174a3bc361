/*
 * Picker mode. Only YEAR_MONTH_DAY is treated specially, so any other value behaves as ALL.
 */
package com.prisavel.app.timepicker.data;

/**
 * 选择器显示的滚轮：ALL 为年月日时分，YEAR_MONTH_DAY 只有年月日
 */
public enum Type {
    ALL,
    YEAR_MONTH_DAY
}
