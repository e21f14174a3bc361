/*
 * Keeps the live activities in one static list that lives as long as the class does, so
 * countActivity reports how many are currently open.
 */
package com.prisavel.app.wanhua.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities: BaseActivity adds itself on create and removes itself on destroy.
 */
public class ActivityManager {

    /**
     * Duplicates are kept: an activity added twice is counted twice, and each remove drops only
     * one occurrence.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static int countActivity() {
        return activities.size();
    }

}
