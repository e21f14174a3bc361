/*
 * Switches between fragments in one container while tracking which tab views look selected.
 * changeTab deselects the previous views, selects the new ones, then passes the new and old
 * fragment to ActivityUtils to show one and hide the other. Choosing the current fragment again
 * does nothing, even if different views are passed.
 */
package com.prisavel.app.wanhua.util;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class TabManager<F extends Fragment> {

    private FragmentManager fragmentManager;
    private F currentFragment;
    private View[] currentTabViews;

    private int containerId;

    public TabManager(FragmentManager fragmentManager, @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public F getCurrentFragment() {
        return currentFragment;
    }

    public void changeTab(F fragment, View... tabViews) {
        if (fragment == currentFragment) {
            return;
        }

        if (currentTabViews != null) {
            for (View view : currentTabViews) {
                view.setSelected(false);
            }
        }

        for (View view : tabViews) {
            view.setSelected(true);
        }
        currentTabViews = tabViews;

        // currentFragment is updated only after this call, because the old value names the
        // fragment to hide. On the first call it is null.
        ActivityUtils.showAndHideFragment(fragmentManager, fragment, currentFragment, containerId);
        currentFragment = fragment;
    }
}
