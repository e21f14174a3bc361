/*
 * Splits a millisecond time into the fields the wheels use, in the device's default time zone. For
 * example, Calendar's month 0 becomes 1 for January.
 */
package com.prisavel.app.timepicker.data;

import java.util.Calendar;

/**
 * 某一时刻的年月日时分，month 从 1 开始
 */
public class WheelCalendar {

    public int year, month, day, hour, minute;

    public WheelCalendar(long millseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

}
