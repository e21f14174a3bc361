/*
 * Date helpers built on fixed Chinese-style patterns. format and getWeekName catch any exception,
 * log it and return the caller's default string.
 */
package com.prisavel.app.wanhua.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final SimpleDateFormat SDF_Md = new SimpleDateFormat("M月d日", Locale.CHINA);
    public static final SimpleDateFormat SDF_HHmm = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat SDF_yMd = new SimpleDateFormat("y年M月d日", Locale.CHINA);
    public static final SimpleDateFormat SDF_MdHHmm = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one, since SUNDAY is 1.
     */
    public static String[] WEEK_NAMES_ZHOU = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String format(Date date, DateFormat sdf, String defaultString) {
        try {
            return sdf.format(date);
        } catch (Exception e) {
            LogUtils.e("format time error", e.getMessage());
            return defaultString;
        }
    }

    public static String getWeekName(Date date, String[] weekNames, String defaultString) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // For example, a Wednesday has DAY_OF_WEEK 4, which gives index 3, "周三". An array
            // shorter than seven entries throws here and the default is returned.
            return weekNames[cal.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            LogUtils.e("get week name error", e.getMessage());
            return defaultString;
        }
    }

    /**
     * Uses integer division, so each unit truncates. Anything under 60 seconds, including a future
     * date, gives "1分钟". For example, 7300 s is 121 minutes, which gives 2 hours, "2小时"; 90000 s
     * is 25 hours, which gives "1天".
     */
    public static String getAgoText(Date date) {
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        String text;
        if (diff < 60) {
            text = "1分钟";
        } else if (diff / 60 < 60) {
            text = diff / 60 + "分钟";
        } else if (diff / 60 / 60 < 24) {
            text = diff / 60 / 60 + "小时";
        } else {
            text = diff / 60 / 60 / 24 + "天";
        }
        return text;
    }

    /**
     * Two dates count as equal when year and day-of-year match in the default time zone. Any
     * exception, such as from a null date, yields false.
     */
    public static boolean compareDate(Date one, Date other) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(one);
            Calendar calOther = Calendar.getInstance();
            calOther.setTime(other);
            return cal.get(Calendar.YEAR) == calOther.get(Calendar.YEAR)
                    && cal.get(Calendar.DAY_OF_YEAR) == calOther.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            return false;
        }
    }
}
