/*
 * Receives the dialog and its confirmed time, already clamped to the dialog's bounds.
 */
package com.prisavel.app.timepicker.listener;

import com.prisavel.app.timepicker.TimePickerDialog;

/**
 * 点击确定后回调选中的时间
 */
public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerView, long millseconds);

}
