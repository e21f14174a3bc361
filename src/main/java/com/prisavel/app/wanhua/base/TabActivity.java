/*
 * Base activity that switches fragments inside one container from a row of icon tabs. initTabs
 * stores the container and tabs and sets every icon to its default, and it must run before any tab
 * click, since later calls read the stored list. changeTab resets the previous tab's icon, shows
 * the checked icon, shows the target fragment while hiding the previous one, records the new index
 * and calls onTabChanged. tabIndex starts at -1, so the first change has no previous tab. Clicking
 * the current tab calls onTabRepeatClick instead.
 */
package com.prisavel.app.wanhua.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavel.app.wanhua.util.ActivityUtils;

import java.util.Arrays;
import java.util.List;

public abstract class TabActivity extends BaseActivity {

    private List<TabInfo> tabInfoList;

    private int containerId;

    private int tabIndex = -1;

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Arrays.asList keeps the varargs order, so a tab's index is its argument position.
     */
    protected void initTabs(@IdRes int containerId, TabInfo... tabInfos) {
        this.containerId = containerId;
        tabInfoList = Arrays.asList(tabInfos);
        for (TabInfo tabInfo : tabInfoList) {
            tabInfo.ivTab.setImageResource(tabInfo.tabIconDefault);
        }
    }

    protected void onTabClick(int index) {
        if (index == tabIndex) {
            onTabRepeatClick(index);
        } else {
            changeTab(index);
        }
    }

    protected void changeTab(int index) {
        Fragment currentFrag = null;
        if (tabIndex >= 0 && tabIndex < tabInfoList.size()) {
            TabInfo currentTab = tabInfoList.get(tabIndex);
            currentTab.ivTab.setImageResource(currentTab.tabIconDefault);
            currentFrag = currentTab.fragment;
        }

        // An out-of-range index leaves tabIndex and the shown fragment unchanged.
        if (index >= 0 && index < tabInfoList.size()) {
            TabInfo targetTab = tabInfoList.get(index);
            targetTab.ivTab.setImageResource(targetTab.tabIconChecked);
            ActivityUtils.showAndHideFragment(getSupportFragmentManager(), targetTab.fragment, currentFrag, containerId);
            // Set before onTabChanged so the hook sees the new index through getTabIndex.
            tabIndex = index;

            onTabChanged();
        }
    }

    protected void onTabChanged() {

    }

    protected void onTabRepeatClick(int index) {

    }

    public static class TabInfo {

        ImageView ivTab;

        TextView tvTab;

        Fragment fragment;

        int tabIconChecked;

        int tabIconDefault;

        public TabInfo(ImageView ivTab, TextView tvTab, Fragment fragment, @DrawableRes int tabIconChecked, @DrawableRes int tabIconDefault) {
            this.ivTab = ivTab;
            this.tvTab = tvTab;
            this.fragment = fragment;
            this.tabIconChecked = tabIconChecked;
            this.tabIconDefault = tabIconDefault;
        }
    }

}
