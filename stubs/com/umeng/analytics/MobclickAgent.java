/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics). Page statistics are not
 * collected or sent anywhere.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
